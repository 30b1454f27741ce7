/*
 * Counts ad shows and clicks per ad type for the current period, mirrors the counts into a
 * UserAdData record, and uploads that record as JSON. setAdInfoMsg bumps a counter in ad_datas and
 * copies the new total into the matching UserAdData setter. saveDataForActive sends the record on
 * an AsyncTask. When the reply is "SUCCESS", the counters and record are reset so the next period
 * starts from zero.
 */
package com.sollaza.adsdk.adsdk.plugin;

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
    private static ASCUserInfo instance;

    private UserAdData userData;
    /**
     * Rows are ad types 1 to 8 and columns are show (1) and click (2), each stored at its number
     * minus one.
     */
    private int[][] ad_datas = new int[8][2];

    public static ASCUserInfo getInstance() {
        if (instance == null) {
            instance = new ASCUserInfo();
        }
        return instance;
    }

    private ASCUserInfo() {

    }

    /**
     * Must run before setUserOnlineTime or setAdInfoMsg, because userData is null until then.
     */
    public void init(Context context) {
        addNewDayData();
    }

    /**
     * Zeroes every counter and swaps in a fresh UserAdData, so the counters and the record start
     * in step.
     */
    private void addNewDayData() {
        for (int i = 0; i < ad_datas.length; i++) {
            for (int j = 0; j < ad_datas[i].length; j++) {
                ad_datas[i][j] = 0;
            }
        }

        userData = new UserAdData();

    }

    public void setUserOnlineTime(String times) {
        // Integer.parseInt throws NumberFormatException when times is not a whole number.
        userData.setOnlineTime(Integer.parseInt(times));
        Log.d("ASCSDK_AD", "setUserOnlineTime ===================== times:" + times);
    }

    public void setAdInfoMsg(int type_ad, int type_pos) { // 第一个表示广告类型 | 第二个表示展示(1)或点击(2)
        Log.d("ASCSDK_AD", "setAdInfoMsg ===================== type_ad:" + type_ad + " ,type_pos:" + type_pos);
        if (userData == null) return;
        // Increments before reading, so a first video show, setAdInfoMsg(3, 1), moves
        // ad_datas[2][0] from 0 to 1 and passes 1; a second call passes 2. The setters get running
        // totals, not deltas. A type_ad outside 1 to 8 or a type_pos outside 1 to 2 throws
        // ArrayIndexOutOfBoundsException here, before the switch.
        int count = ++ad_datas[type_ad - 1][type_pos - 1];
        switch (type_pos) {
            case 1: // show
                if (type_ad == 1) { // banner show
                    userData.setBannerShowNum(count);
                } else if (type_ad == 2) { // inters show
                    userData.setIntersShowNum(count);
                } else if (type_ad == 3) { // video show
                    userData.setVideoShowNum(count);
                } else if (type_ad == 4) { // splash show
                    userData.setSplashShowNum(count);
                } else if (type_ad == 5) { // native_banner show
                    userData.setNativeBannerShowNum(count);
                } else if (type_ad == 6) { // native_inters show
                    userData.setNativeIntersShowNum(count);
                } else if (type_ad == 7) { // native_splash show
                    userData.setNativeSplashShowNum(count);
                } else if (type_ad == 8) { // native_video show
                    userData.setNativeVideoShowNum(count);
                }
                break;
            case 2: // click
                if (type_ad == 1) { // banner click
                    userData.setBannerClickNum(count);
                } else if (type_ad == 2) { // inters click
                    userData.setIntersClickNum(count);
                } else if (type_ad == 3) { // video click
                    userData.setVideoClickNum(count);
                } else if (type_ad == 4) { // splash click
                    userData.setSplashClickNum(count);
                } else if (type_ad == 5) { // native_banner click
                    userData.setNativeBannerClickNum(count);
                } else if (type_ad == 6) { // native_inters click
                    userData.setNativeIntersClickNum(count);
                } else if (type_ad == 7) { // native_splash click
                    userData.setNativeSplashClickNum(count);
                } else if (type_ad == 8) { // native_video click
                    userData.setNativeVideoClickNum(count);
                }
                break;
            default:
                break;
        }
    }

    public void saveDataForActive() {
        Log.d("ASCSDK_AD", "uploadDataTask ===================== userId = " + ASCAdManager.getInstance().getUserId());
        if (!ASCAdManager.getInstance().isGameTypeAd()) {
            Log.d("ASCSDK_AD", "uploadDataTask ===================== is not ad game");
            return;
        }
        // Uploads only a record whose text is longer than 10 characters, and only when the user id
        // is non-empty; getUserId must not return null, since isEmpty is called on it.
        if (userData != null && userData.toString().length() > 10 && !ASCAdManager.getInstance().getUserId().isEmpty()) {
            try {
                // Parsing the record's toString as a JSONObject requires it to be valid JSON; a
                // JSONException is printed and nothing is sent.
                JSONObject json = new JSONObject(userData.toString());
                Log.d("ASCSDK_AD", "uploadDataTask ===================== json = " + json.toString());
                startUploadDataTask(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void removeDayData() {
        userData = null;
        addNewDayData();
    }

    private void startUploadDataTask(String data) {
        UploadUserDataTask uploadTask = new UploadUserDataTask(data);
        // THREAD_POOL_EXECUTOR lets uploads run in parallel on API 11 and later, where plain
        // execute runs tasks one at a time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            uploadTask.execute();
        }
    }

    //上传广告数据
    class UploadUserDataTask extends AsyncTask<Void, Void, String> {

        /**
         * Holds the JSON text built when the task was created, so counter changes made afterwards
         * are not in this upload.
         */
        private String data = null;

        public UploadUserDataTask(String mdata) {
            data = mdata;
        }

        @Override
        protected void onPreExecute() {
            Log.e("ASCSDK_AD", "Start UploadUserDataTask ===========");
        }

        @Override
        protected String doInBackground(Void... params) {
            Log.d("ASCSDK_AD", "begin to startUploadDataTask id from ascserver...");
            // Runs off the main thread and returns whatever ASCAdProxy.uploadUserData gives back,
            // which onPostExecute reads as the result.
            return ASCAdProxy.uploadUserData(data);
        }

        @Override
        protected void onPostExecute(String ret) {
            Log.e("ASCSDK_AD", "End UploadUserDataTask ===========");
            if (ret == null) {
                Log.e("ASCSDK_AD", "startUploadDataTask from ascserver failed.");
            } else {
                // Only the exact text "SUCCESS" clears the counters; any other reply leaves them
                // in place for a later upload.
                if (ret.equals("SUCCESS")) {
                    removeDayData();
                }
            }
        }
    }
}
