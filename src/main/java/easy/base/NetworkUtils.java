/*
 * Reports whether a mobile or Wi-Fi connection is connected or connecting. A connected mobile
 * network returns true, a device with neither network type returns false, and otherwise the Wi-Fi
 * state decides. Any exception prints its trace, shows a toast and returns false.
 */
package easy.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class NetworkUtils{
	
	@SuppressLint("NewApi")
	public static boolean isNetworkAvailable(Context context)
	{
		try
		{
			ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        if (connMgr != null){
	        	//mobile
	        	NetworkInfo mobile=connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	    		NetworkInfo wifi=connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	    		if(mobile!=null){

	    			if(mobile.isConnectedOrConnecting()){
	    				return true;
	    			}
	    		}else{
	    			// With no mobile network type on the device, Wi-Fi alone decides, and having
	    			// no Wi-Fi either means no connection.
	    			if(wifi==null){
	    				return false;
	    			}
	    		}
	    		//wifi
	    		if(wifi!=null){
	    			if(wifi.isConnectedOrConnecting()){
	    				return true;
	    			}
	    		}else{
	    			return false;
	    		}
	    	}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Toast.makeText(context, "Please connect to Internet...", Toast.LENGTH_SHORT).show();
			return false;
		}
		// Reached when there is no ConnectivityManager, or when both networks exist but neither is
		// connected or connecting.
		return false;
	}
}
