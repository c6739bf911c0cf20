/*
 * Static wrapper around Google Mobile Ads that loads and shows one shared interstitial and adds
 * banner views to a given layout. The static interstitialAd and adLoaded are shared by all
 * callers: a load method creates the ad and starts a request, an AdListener sets adLoaded when
 * loading finishes, and callers such as ThemeSelectFragment check isAdLoaded, call
 * showInterstitial, then resetAdLoaded. Nearly every method catches and drops its exceptions, so a
 * failed load or show leaves no trace beyond adLoaded staying false.
 */
package easy.base;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import easy.freekeyboard.japanesekeyboard.R;

public class AdManager {
    static InterstitialAd interstitialAd;
    public static boolean adLoaded;

    public static void loadInterstitial(Context context) {
        // Cleared before loading so isAdLoaded reports false until the new ad's onAdLoaded fires.
        adLoaded = false;
        try{
            loadInterstitialAd(context);
        }catch(Exception e){}
    }

    public static void addBannerAd(Context context, RelativeLayout layout) {
        try{
            createBannerAd(context, layout);
        }catch(Exception e){}
    }

    /**
     * Does nothing unless an ad exists and has finished loading, so it is harmless to call before
     * any load.
     */
    public static void showInterstitial() {
        try{
            if(interstitialAd != null && interstitialAd.isLoaded()){
                interstitialAd.show();
            }
        }catch (Exception e){}
    }

    public static void loadInterstitialAd(Context context) {
        adLoaded = false;
        try{
            // Each call replaces the shared ad object, so an ad loaded earlier is dropped along
            // with its loaded state.
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(context.getResources().getString(R.string.full));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded(){
                    super.onAdLoaded();
                    // Runs on a later callback, not during loadAd, because ad loading is
                    // asynchronous.
                    adLoaded = true;
                }
            });
        }catch(Exception e){}
    }

    /**
     * Uses the fixed BANNER size and the R.string.banner unit id, and appends the view to the
     * layout, so where it sits depends on that layout.
     */
    public static void createBannerAd(Context context, RelativeLayout layout) {
        try{
            AdView adView = new AdView(context);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(context.getResources().getString(R.string.banner));
            adView.loadAd(adRequest);
            layout.addView(adView);
        }catch(Exception e){}
    }

    public static boolean isAdLoaded(){
        return adLoaded;
    }

    /**
     * ThemeSelectFragment calls this right after showing an ad, so later theme picks skip the ad
     * path until something sets the flag again.
     */
    public static void resetAdLoaded(){
        adLoaded = false;
    }

    /**
     * Both branches use the shared interstitialAd, so it must first be created by
     * prepareInterstitial or loadInterstitialAd.
     */
    public void showInterstitialOrLoad(){
        try{
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
                // After showing, the listener is replaced so that a close or a failed load starts
                // the next request at once.
                interstitialAd.setAdListener(new AdListener(){
                    @Override
                    public void onAdLoaded(){
                        super.onAdLoaded();
                        adLoaded = true;
                    }
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        interstitialAd.loadAd(adRequest);
                        // Loading is asynchronous, so this reads the state at this moment; the
                        // flag is otherwise set by onAdLoaded when the request completes.
                        if(interstitialAd.isLoaded())
                            adLoaded = true;
                        super.onAdFailedToLoad(errorCode);
                    }
                    @Override
                    public void onAdClosed(){
                        AdRequest adRequest = new AdRequest.Builder().build();
                        interstitialAd.loadAd(adRequest);
                        if(interstitialAd.isLoaded())
                            adLoaded = true;
                        super.onAdClosed();
                    }
                });
            }
            else{
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
                if(interstitialAd.isLoaded())
                    adLoaded = true;
            }
        }catch(Exception e){
        }
    }

    /**
     * Unlike loadInterstitialAd, this sets no listener and leaves adLoaded alone, and it reports a
     * failure in a toast instead of dropping it.
     */
    public void prepareInterstitial(Context context){
        try{
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(context.getString(R.string.full));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }catch(Exception e){
            Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
