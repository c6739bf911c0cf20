package easy.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide list of activities. BaseActivity pushes itself in onCreate and removes itself in
 * finish and onDestroy.
 */
public class ActivityStack{
	
	public static ActivityStack instance = new ActivityStack();
	public List<Activity> activities = new ArrayList<Activity>();

	private ActivityStack(){}
	public static ActivityStack getInstance(){
		return instance;
	}
	
	public void push(Activity selfActivity){
		activities.add(selfActivity);
	}
	
	public void remove(Activity selfActivity){
		activities.remove(selfActivity);
	}
}
