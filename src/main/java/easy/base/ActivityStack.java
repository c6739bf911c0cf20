package easy.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide list of activities. BaseActivity pushes itself in onCreate and removes itself only
 * in finish.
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
	
	/**
	 * An activity destroyed without finish stays in the list.
	 */
	public void remove(Activity selfActivity){
		activities.remove(selfActivity);
	}
}
