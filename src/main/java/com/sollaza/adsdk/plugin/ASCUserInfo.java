/*
 * Counts ad shows and clicks per ad type for the current day and mirrors each count into a
 * UserAdData. For ad games, saveDataForActive sends that data as JSON to ASCAdProxy on a
 * background AsyncTask. A reply of "SUCCESS" starts a fresh day: the counters are zeroed and a new
 * UserAdData is created. init must run first, because until then userData is null. In that state
 * setAdInfoMsg returns early and saveDataForActive skips the upload, but setUserOnlineTime throws.
 */
package com.sollaza.adsdk.plugin;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.sollaza.adsdk.ASCAdManager;
import com.sollaza.adsdk.service.ASCAdProxy;
import com.sollaza.adsdk.utils.UserAdData;
import com.sollaza.sdk.log.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ASCUserInfo {
	
    private static ASCUserInfo instance = null;
    
    private UserAdData userData = null;
    
    /**
     * Rows are ad types 1 to 8, at index type_ad-1. Column 0 counts shows and column 1 counts
     * clicks, at index type_pos-1.
     */
    private int ad_datas[][] = new int[8][2];
    
    private ASCUserInfo() {
    	
    }
    
    public static ASCUserInfo getInstance() {
        if (instance == null) {
        	instance = new ASCUserInfo();
		}
        
        return instance;
	}
    
    /**
     * Starts a new day of counts; the context is not read.
     */
    public void init(Context context) {
    	addNewDayData();
    }

    /**
     * Zeroes every counter and replaces userData, so the array and the mirrored values restart
     * together.
     */
    private void addNewDayData() {
    	for (int i=0; i<ad_datas.length; i++) {
    		for (int j = 0; j <ad_datas[i].length ; j++) {
    			ad_datas[i][j] = 0;
			}
    		
		}
    	
    	userData = new UserAdData();
    }
    
    public void setUserOnlineTime(String times) {

    	// Integer.parseInt throws NumberFormatException for non-numeric text.
    	userData.setOnlineTime(Integer.parseInt(times));
    	
        Log.d("ASCSDK_AD", "setUserOnlineTime ===================== times:" + times);
    }
    
    public void setAdInfoMsg(int type_ad, int type_pos) {
		Log.d("ASCSDK_AD", "setAdInfoMsg ===================== type_ad:" + type_ad + " ,type_pos:" + type_pos);
    	
		if (userData == null) {
			return;
		}
		
		// Values outside 1–8 for type_ad or outside 1–2 for type_pos throw
		// ArrayIndexOutOfBoundsException before the switch. Example: type_ad 3 and type_pos 2
		// increment ad_datas[2][1] from 4 to 5, and 5 is passed to setVideoClickNum.
		int count = ++ad_datas[type_ad-1][type_pos-1];
    	
    	switch (type_pos) {
		case 1://show
		{
			if (type_ad == 1) {
				userData.setBannerShowNum(count);
			}
			else if (type_ad == 2){
				userData.setIntersShowNum(count);
			}
			else if (type_ad == 3){
				userData.setVideoShowNum(count);
			}
			else if (type_ad == 4){
				userData.setSplashShowNum(count);
			}
			
			else if (type_ad == 5) {
				userData.setNativeBannerShowNum(count);
			}
			else if (type_ad == 6){
				userData.setNativeIntersShowNum(count);
			}
			else if (type_ad == 7){
				userData.setNativeSplashShowNum(count);
			}
			else if (type_ad == 8){
				userData.setNativeVideoShowNum(count);
			}
			
		}
			break;
		case 2://click
		{
			if (type_ad == 1) {
				userData.setBannerClickNum(count);
			}
			else if (type_ad == 2){
				userData.setIntersClickNum(count);
			}
			else if (type_ad == 3){
				userData.setVideoClickNum(count);
			}
			else if (type_ad == 4){
				userData.setSplashClickNum(count);
			}
			
			else if (type_ad == 5) {
				userData.setNativeBannerClickNum(count);
			}
			else if (type_ad == 6){
				userData.setNativeIntersClickNum(count);
			}
			else if (type_ad == 7){
				userData.setNativeSplashClickNum(count);
			}
			else if (type_ad == 8){
				userData.setNativeVideoClickNum(count);
			}
		}
			break;

		default:
			break;
		}
    	

	}
    


	public void saveDataForActive() {
    	
		Log.d("ASCSDK_AD", "uploadDataTask ===================== userId = " + ASCAdManager.getInstance().getUserId());
    	
		// Uploads happen only when the manager marks the game as an ad game.
		if (!ASCAdManager.getInstance().isGameTypeAd()) {
			Log.d("ASCSDK_AD", "uploadDataTask ===================== is not ad game");
			return;
		}
		
		// Skips the upload when there is no data, when its text form is 10 characters or fewer, or
		// when no user id is set.
		if (userData == null
				|| userData.toString().length() <= 10
				|| ASCAdManager.getInstance().getUserId().isEmpty()) {
			return;
		}
		
		JSONObject json = null;
		try {
			// Parsing the text form as JSON checks it before sending. A JSONException is printed
			// and nothing is uploaded.
			json = new JSONObject(userData.toString());
			Log.d("ASCSDK_AD", "uploadDataTask ===================== json = " + json.toString());
			startUploadDataTask(json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
    
    public void removeDayData() {
    	userData = null;
    	addNewDayData();
    }
    
	private void startUploadDataTask(String data) {
		UploadUserDataTask uploadTask = new UploadUserDataTask(data);
		// From Honeycomb on, the thread pool executor is requested explicitly so the upload can
		// run in parallel rather than on the serial default.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			uploadTask.execute();
		}
	}
	
	/**
	 * Being an inner class lets onPostExecute call removeDayData on the owning instance.
	 */
	class UploadUserDataTask extends AsyncTask<Void, Void, String> {
		private String data = null;
		public UploadUserDataTask(String data_str) {
			data = data_str;
		}
		
		@Override
		protected void onPreExecute() {
			Log.e("ASCSDK_AD", "Start UploadUserDataTask ===========");
		}

		@Override
		protected String doInBackground(Void... args) {
			Log.d("ASCSDK_AD", "begin to startUploadDataTask id from ascserver...");
			
			// Runs off the main thread; a null reply is treated as a failure in onPostExecute.
			return ASCAdProxy.uploadUserData(data);
		}

		@Override
		protected void onPostExecute(final String ret) {
			Log.e("ASCSDK_AD", "End UploadUserDataTask ===========");
			if (ret == null)
			{
				Log.e("ASCSDK_AD", "startUploadDataTask from ascserver failed.");
				return;
			}
			
			// Only the exact reply "SUCCESS" clears the day. Any other reply keeps the counts, so
			// the next save sends the accumulated totals. Counts recorded while the upload was
			// running are cleared along with the rest.
			if (ret.equals("SUCCESS")) {
				removeDayData();
			}
			
		}

    }
    
}
