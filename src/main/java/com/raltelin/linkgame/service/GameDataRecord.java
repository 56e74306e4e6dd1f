/*
 * Static getters and setters store single boolean and int values under string keys through the
 * application context's shared preferences.
 */
package com.raltelin.linkgame.service;

import HZSZ.ProjectA21_2.YD.HPXXL.MirApplication;

import android.content.Context;

/**
 * Every key shares one preferences file opened in private mode. commit writes synchronously,
 * so the calling thread waits for the disk write.
 */
public class GameDataRecord{
	public static final String VIBRATION_KEY = "vibration";
	public static final String MUTE_KEY = "mute";
	public static final String REFRESH_TOOL_NUM = "refreshtool";
	public static final String FIND_TOOL_NUM = "findtool";
	public static final String FREEZE_TOOL_NUM = "freezetool";
	private static final String PREFERENCE_NAME = "com_raltelin_link";
	
	/**
	 * Needs MirApplication.onCreate to have run, since getInstance returns null before that.
	 */
	public static void setBooleanData(String key,boolean flag){
		MirApplication.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
			.edit().putBoolean(key, flag).commit();
	}
	
	/**
	 * Returns defValue when the key was never written; reading a key stored with another type
	 * throws ClassCastException.
	 */
	public static boolean getBooleanData(String key,boolean defValue){
		return MirApplication.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
			.getBoolean(key, defValue);
	}
	
	public static void setIntData(String key,int value){
		MirApplication.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
			.edit().putInt(key, value).commit();
	}
	
	/**
	 * An int saved by setIntData, for example 3 under findtool, comes back as 3; a key that is
	 * absent returns defValue.
	 */
	public static int getIntData(String key,int defValue){
		return MirApplication.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
			.getInt(key, defValue);
	}
}
