/*
 * Holds one shared stack of open activities; callers push each one, remove it when it goes, and
 * finish all of them at once on exit.
 */
package com.raltelin.context;

import android.app.Activity;

import java.util.Stack;

/**
 * 管理所有Activity的栈
 */
public class ActivityStackManager {

	private static ActivityStackManager instance;
	private Stack<Activity> activityStack = new Stack<Activity>();

	public static ActivityStackManager getScreenManager() {
		if (instance == null) {
			instance = new ActivityStackManager();
		}
		return instance;
	}

	public void pushActivity(Activity activity) {
		activityStack.push(activity);
	}

	public void popActivity(Activity activity) {
		// Removes the entry from any depth, not only the top; an activity that is not on the stack
		// changes nothing.
		activityStack.remove(activity);
	}

	/**
	 * Finishes every activity on the stack and empties it.
	 */
	public void exitActivity() {
		while (!activityStack.isEmpty()) {
			activityStack.pop().finish();
		}
	}
}
