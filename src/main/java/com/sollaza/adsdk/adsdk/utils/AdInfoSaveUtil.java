/*
 * Persists ad-display bookkeeping in the private SharedPreferences file g_adControl.xml and reads
 * a device id from g_device_id.xml. Three values are also cached in static fields: the
 * interstitial time, the video count and the daily video count. Their setters write through only
 * when the value changes or is 0, and their getters read the file only while the cache holds 0.
 * Every other method reads or writes the file on each call. Every write uses commit, which blocks
 * until the value is stored.
 */
package com.sollaza.adsdk.adsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.sollaza.sdk.log.Log;

public class AdInfoSaveUtil {

	/**
	 * Holds the last id read by getDeviceID.
	 */
	protected static String uuid;
	/**
	 * Process-wide cache shared across all Context arguments. 0 means not loaded, so a stored 0 is
	 * re-read from the file on every get.
	 */
	protected static long inters_time = 0;
	protected static int video_count = 0;
	protected static int day_video_count = 0;

	/**
	 * Returns "ad_null" when no device_id is stored.
	 */
	public static String getDeviceID(Context context) {
		SharedPreferences sp = context.getSharedPreferences("g_device_id.xml", Context.MODE_PRIVATE);
		uuid = sp.getString("device_id", "ad_null");
		return uuid;
	}

	public static void setDisplayLevelIndex(Context context, int cnt) {

		SharedPreferences sp = context.getSharedPreferences("g_adControl.xml", Context.MODE_PRIVATE);
		sp.edit().putInt("show_count", cnt).commit();

	}

	/**
	 * Defaults to 1, not 0, when show_count has never been set.
	 */
	public static int getDisplayLevelIndex(Context context) {

		SharedPreferences sp = context.getSharedPreferences("g_adControl.xml", Context.MODE_PRIVATE);

		return sp.getInt("show_count", 1);

	}

	public static void setDisplayIntersTime(Context context, long time) {

		// Example: after a set to 5, a second set to 5 writes nothing, while a set to 0 always
		// writes. This keeps the file matching the cache's "not loaded" value.
		if (inters_time != time || time == 0) {
			inters_time = time;
			SharedPreferences sp = context.getSharedPreferences("g_adControl.xml", Context.MODE_PRIVATE);
			sp.edit().putLong("inters_time", time).commit();
		}

	}

	public static long getDisplayIntersTime(Context context) {
		// Once a nonzero value is cached, this returns it even if the file is later edited outside
		// these setters, until the process restarts.
		if (inters_time == 0) {
			SharedPreferences sp = context.getSharedPreferences("g_adControl.xml", Context.MODE_PRIVATE);
			inters_time = sp.getLong("inters_time", 0);
		}

		return inters_time;

	}

	/**
	 * Follows the same cache and write-through rules as setDisplayIntersTime, on key video_count.
	 */
	public static void setDisplayVideoCount(Context context, int count) {

		if (video_count != count || count == 0) {
			video_count = count;
			SharedPreferences sp = context.getSharedPreferences("g_adControl.xml", Context.MODE_PRIVATE);
			sp.edit().putInt("video_count", count).commit();
		}

	}

	public static int getDisplayVideoCount(Context context) {
		if (video_count == 0) {
			SharedPreferences sp = context.getSharedPreferences("g_adControl.xml", Context.MODE_PRIVATE);
			video_count = sp.getInt("video_count", 0);
		}

		return video_count;

	}

	/**
	 * Follows the same rules again, on key day_video_count with its own static cache.
	 */
	public static void setDisplayDayVideoCount(Context context, int count) {

		if (day_video_count != count || count == 0) {
			day_video_count = count;
			SharedPreferences sp = context.getSharedPreferences("g_adControl.xml", Context.MODE_PRIVATE);
			sp.edit().putInt("day_video_count", count).commit();
		}
	}

	public static int getDisplayDayVideoCount(Context context) {
		if (day_video_count == 0) {
			SharedPreferences sp = context.getSharedPreferences("g_adControl.xml", Context.MODE_PRIVATE);
			day_video_count = sp.getInt("day_video_count", 0);
		}

		return day_video_count;

	}

	
	/**
	 * From here on there is no cache; each call opens the preferences and reads or writes
	 * directly.
	 */
	public static void setDisplayVideoTime(Context context, long time) {
		SharedPreferences sp = context.getSharedPreferences("g_adControl.xml", Context.MODE_PRIVATE);
		sp.edit().putLong("video_time", time).commit();
	}

	public static long getDisplayVideoTime(Context context) {
		SharedPreferences sp = context.getSharedPreferences("g_adControl.xml", Context.MODE_PRIVATE);
		return sp.getLong("video_time", 0);
	}
	
	public static void setDisplayNativeCount(Context context, int count) {

		SharedPreferences sp = context.getSharedPreferences("g_adControl.xml", Context.MODE_PRIVATE);
		sp.edit().putInt("native_count", count).commit();

	}

	public static int getDisplayNativeCount(Context context) {

		SharedPreferences sp = context.getSharedPreferences("g_adControl.xml", Context.MODE_PRIVATE);

		return sp.getInt("native_count", 0);

	}
	
	/**
	 * Sets a one-way flag: no method here clears time_flag, and getDisplayTimeFirst reports false
	 * until this has run once.
	 */
	public static void setDisplayTimeFirst(Context context) {

		SharedPreferences sp = context.getSharedPreferences("g_adControl.xml", Context.MODE_PRIVATE);
		sp.edit().putBoolean("time_flag", true).commit();

	}

	public static boolean getDisplayTimeFirst(Context context) {

		SharedPreferences sp = context.getSharedPreferences("g_adControl.xml", Context.MODE_PRIVATE);

		return sp.getBoolean("time_flag", false);

	}

	/**
	 * Returns "" if the package lookup fails; a found version name is also logged at error level.
	 */
	public static String getLocalVersionName(Context ctx) {
		String localVersion = "";
		try {
			PackageInfo packageInfo = ctx.getApplicationContext().getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			localVersion = packageInfo.versionName;
			Log.e("ASCSDK_AD", "本软件的版本名：" + localVersion);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return localVersion;
	}
}
