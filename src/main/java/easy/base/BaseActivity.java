package easy.base;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Records screen size and density once at creation and registers each activity in the shared
 * ActivityStack until it is destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity{

	protected Context context;
	protected String className;
	protected Boolean enabled;
	protected ActivityStack activityStack;
	private static String TAG = "basedialog";
	
	protected int screenWidth;
	protected int screenHeight;
    protected float screenDensity;

	public BaseActivity(){
		super();
		enabled = false;
		activityStack = ActivityStack.getInstance();
	}
	
	@Override
	public void finish(){
		super.finish();
		activityStack.remove(this);
	}

	@Override
	protected void onDestroy(){
		// Also covers activities the system destroys without finish, such as on rotation.
		activityStack.remove(this);
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		context = this;
		
		DisplayMetrics metrics = new DisplayMetrics();
		// Values are in pixels, captured in onCreate. Nothing here refreshes them on rotation.
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        screenDensity = metrics.density;
	
        className = getClass().getSimpleName();
		activityStack.push(this);
	}
	
	@Override
	public void onPause(){
		super.onPause();
	}
	
	@Override
	public void onResume(){
		super.onResume();
	}
	
	@Override
	public void setContentView(int layoutId){
		super.setContentView(layoutId);
	}
}
