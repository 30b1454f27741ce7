/*
 * Persists ad display counters and times in the private preferences file g_adControl.xml, reads a
 * device id from g_device_id.xml, and reports the app's version name. Each stored value has a
 * setter and getter pair, and every write uses a synchronous commit. inters_time, video_count and
 * day_video_count also keep a static in-memory copy. For these, the setter skips the disk write
 * when the value is unchanged, and the getter reads disk only while the copy is 0, so 0 doubles as
 * the not-loaded marker. All other values go to preferences on every call.
 */
package com.sollaza.adsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.sollaza.sdk.log.Log;

public class AdInfoSaveUtil {
	
	/**
	 * Holds the last id returned by getDeviceID; this class only reads device_id and never stores
	 * one.
	 */
	protected static String uuid;

	/**
	 * 获取当前设备的唯一标识
	 * 
	 * @param context
	 * @return 当前设备的唯一标识
	 */
	public static String getDeviceID(Context context) {
		
		SharedPreferences preferences = context.getSharedPreferences("g_device_id.xml",Context.MODE_PRIVATE);
		// Returns the placeholder ad_null when nothing is stored under device_id.
		uuid = preferences.getString("device_id", "ad_null");
		return uuid;
	}
	

	
	public static void setDisplayLevelIndex(Context context, int cnt) {
		SharedPreferences preferences = context.getSharedPreferences("g_adControl.xml",Context.MODE_PRIVATE);
		preferences.edit().putInt("show_count", cnt).commit();
	}
	
	public static int getDisplayLevelIndex(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("g_adControl.xml",Context.MODE_PRIVATE);
		// Defaults to 1, not 0, when show_count was never set.
		return preferences.getInt("show_count", 1);
	}
	
	/**
	 * In-memory copy of the stored inters_time; 0 means not yet loaded.
	 */
	protected static long inters_time = 0l;
	public static void setDisplayIntersTime(Context context, long time) {
		// Writes when the value changes or when it is set to 0. For example, with the cache at
		// 500, set(500) does nothing, set(600) writes, and set(0) writes even if the cache is
		// already 0.
		if (inters_time != time || time == 0) {
			inters_time = time;
			SharedPreferences preferences = context.getSharedPreferences("g_adControl.xml",Context.MODE_PRIVATE);
			preferences.edit().putLong("inters_time", time).commit();
		}
	}
	
	public static long getDisplayIntersTime(Context context) {
		// A stored 0 looks the same as not-loaded, so it is re-read from preferences on every
		// call.
		if (inters_time == 0) {
			SharedPreferences preferences = context.getSharedPreferences("g_adControl.xml",Context.MODE_PRIVATE);
			inters_time = preferences.getLong("inters_time", 0l);
		}
		return inters_time;
	}
	

	/**
	 * Cached with the same 0-means-unloaded rule as inters_time.
	 */
	protected static int video_count = 0;
	public static void setDisplayVideoCount(Context context, int count) {
		if (video_count != count || count == 0) {
			video_count = count;
			SharedPreferences preferences = context.getSharedPreferences("g_adControl.xml",Context.MODE_PRIVATE);
			preferences.edit().putInt("video_count", count).commit();
		}
	}
	
	public static int getDisplayVideoCount(Context context) {
		if (video_count == 0) {
			SharedPreferences preferences = context.getSharedPreferences("g_adControl.xml",Context.MODE_PRIVATE);
			video_count = preferences.getInt("video_count", 0);
		}
		return video_count;
	}
	
	
	/**
	 * Same caching pattern, held apart from video_count under its own key.
	 */
	protected static int day_video_count = 0;
	public static void setDisplayDayVideoCount(Context context, int count) {
		if (day_video_count != count || count == 0) {
			day_video_count = count;
			SharedPreferences preferences = context.getSharedPreferences("g_adControl.xml",Context.MODE_PRIVATE);
			preferences.edit().putInt("day_video_count", count).commit();
		}
	}
	
	public static int getDisplayDayVideoCount(Context context) {
		if (day_video_count == 0) {
			SharedPreferences preferences = context.getSharedPreferences("g_adControl.xml",Context.MODE_PRIVATE);
			day_video_count = preferences.getInt("day_video_count", 0);
		}
		return day_video_count;
	}
	

	/**
	 * Not cached: each call opens preferences and commits directly.
	 */
	public static void setDisplayVideoTime(Context context, long time) {
		SharedPreferences preferences = context.getSharedPreferences("g_adControl.xml",Context.MODE_PRIVATE);
		preferences.edit().putLong("video_time", time).commit();
	}
	
	public static long getDisplayVideoTime(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("g_adControl.xml",Context.MODE_PRIVATE);
		return preferences.getLong("video_time", 0l);
	}
	

	
	public static void setDisplayNativeCount(Context context, int count) {
		SharedPreferences preferences = context.getSharedPreferences("g_adControl.xml",Context.MODE_PRIVATE);
		preferences.edit().putInt("native_count", count).commit();
	}
	
	public static int getDisplayNativeCount(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("g_adControl.xml",Context.MODE_PRIVATE);
		return preferences.getInt("native_count", 0);
	}
	
	public static void setDisplayTimeFirst(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("g_adControl.xml",Context.MODE_PRIVATE);
		preferences.edit().putBoolean("time_flag", true).commit();
	}
	
	/**
	 * Stays false until setDisplayTimeFirst runs once; nothing in this class clears the flag.
	 */
	public static boolean getDisplayTimeFirst(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("g_adControl.xml",Context.MODE_PRIVATE);
		return preferences.getBoolean("time_flag", false);
	}
	
	public static String  getLocalVersionName(Context ctx) {  
		// Stays empty if the package lookup throws NameNotFoundException.
		String localVersion = ""; 
		try { 
			PackageInfo packageInfo = ctx.getApplicationContext() .getPackageManager() .getPackageInfo(ctx.getPackageName(), 0); 
			localVersion = packageInfo.versionName;
			Log.e("ASCSDK_AD","本软件的版本名："+ localVersion);
		} catch (PackageManager.NameNotFoundException e) { 
			e.printStackTrace(); 
		} 
		return localVersion; 
	}
}
