/*
 * Process-wide application object. onCreate stores the instance in a static field and creates the
 * activity stack manager, so getInstance and getActivityManager return null until it has run. It
 * also holds a first-launch flag, which loadedApp clears for the rest of the process, a stored
 * view id and a network check.
 */
package HZSZ.ProjectA21_2.YD.HPXXL;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.raltelin.context.ActivityStackManager;

public class MirApplication extends Application{
	
	private static final float TARGET_HEAP_UTILIZATION = 0.75f;
	private static MirApplication instance = null;
	private static ActivityStackManager activityManager = null;
	private boolean isFirst = true;
	private int viewId;
	public static MirApplication getInstance(){
		return instance;
	}
	public ActivityStackManager getActivityManager(){
		return activityManager;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		// A failed native library load is swallowed, so startup continues without it.
		try{
			System.loadLibrary("megjb");
		}catch(Exception | UnsatisfiedLinkError e){
		}
		instance = this;
		activityManager = ActivityStackManager.getScreenManager();
	}
	/**
	 *  退出应用程序
	 */
	public void exit(){
		activityManager.exitActivity();
	}
	// 判断网络状态
	public boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
			.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// When there is no active network the result is false instead of a null dereference.
		return network != null ? network.isAvailable() : false;
	}
	
	public boolean isFirst(){
		return isFirst;
	}
	public void loadedApp(){
		isFirst = false;
	}
	
	
	public int getViewId() {
		return viewId;
	}
	
	public void setViewId(int viewId) {
		this.viewId = viewId;
	}
}
