/*
 * Each activity built on this base registers itself with the application's stack manager on create
 * and removes itself on destroy, so the stack tracks live activities; MirApplication.onCreate must
 * have run first.
 */
package com.raltelin.context;

import HZSZ.ProjectA21_2.YD.HPXXL.MirApplication;

import android.app.Activity;
import android.os.Bundle;

/**
 * 基类
 */
public class BaseActivity extends Activity {

	private MirApplication application = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = MirApplication.getInstance();
		application.getActivityManager().pushActivity(this);
	};
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		application.getActivityManager().popActivity(this);
	}
}
