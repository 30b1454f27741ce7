/*
 * Shared entry point of the ad layer. It reads configuration from ASCSDK's parameters, builds
 * server endpoint URLs, and sends ad result codes to registered listeners. It also tracks when the
 * app moves between foreground and background. init must run with an Activity: it stores the
 * context that runOnMainThread and isRunningForeground rely on, and it starts every ad plugin
 * singleton. The lifecycle callback, registered in the constructor, shares isAdShow,
 * isBannerAdClick and timeStart with setUserAdInfo and setCallbackForAdClose. Those values decide
 * whether a return to the foreground shows an in/out ad, and how long each online session lasted.
 */
package com.sollaza.adsdk.adsdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.sollaza.adsdk.base.AdActivityCallbackAdapter;
import com.sollaza.adsdk.base.AdPluginFactory;
import com.sollaza.adsdk.base.IASCSDKAdListener;
import com.sollaza.adsdk.control.AdControl;
import com.sollaza.adsdk.plugin.ASCAd;
import com.sollaza.adsdk.plugin.ASCAdNative;
import com.sollaza.adsdk.plugin.ASCElect;
import com.sollaza.adsdk.plugin.ASCElectGif;
import com.sollaza.adsdk.plugin.ASCFeed;
import com.sollaza.adsdk.plugin.ASCUserInfo;
import com.sollaza.sdk.ASCSDK;
import com.sollaza.sdk.SDKParams;
import com.sollaza.sdk.base.IActivityCallback;
import com.sollaza.sdk.log.Log;

import java.util.ArrayList;
import java.util.List;

public class ASCAdManager {

    private static final String TAG = "ASCSDK_AD";

    //当前sdk版本号
    private static final String ASCSDK_ADTOOL_VERSION = "2.0.0";

    /**
     * Set by init or setContext; while it is null, runOnMainThread drops the runnable and
     * isRunningForeground reports false.
     */
    private Activity context;
    /**
     * Created lazily by the first getInstance call.
     */
    private static ASCAdManager instance;
    /**
     * Filled by setSDKListener with no nulls and no duplicates; onBackResult notifies each
     * listener in insertion order.
     */
    private List<IASCSDKAdListener> listeners;

    /**
     * Starts true, so the first onStart after launch shows no in/out ad; only onStop can make it
     * false.
     */
    private boolean isCurrentRunningForeground = true;
    /**
     * Session start in whole seconds since the epoch, subtracted from the current time to get
     * online time.
     */
    private long timeStart = 0;
    /**
     * Set by setUserAdInfo for ad types other than 1 and 5 and cleared by setCallbackForAdClose;
     * while true, it blocks the in/out ad on return.
     */
    private boolean isAdShow = false;
    /**
     * Set for ad types 1 or 5 at position 2 and cleared in onResume. If callbacks follow Activity
     * order, onStart still sees it before it is cleared.
     */
    private boolean isBannerAdClick = false;

    private AdActivityCallbackAdapter adActivityCallback = new AdActivityCallbackAdapter(){
        @Override
        public void onStart(){
            // Runs only on a real return from background, because the flag is false only after
            // onStop found the process in the background.
            if(!isCurrentRunningForeground){
                isCurrentRunningForeground = true;
                Log.e(TAG,"=================== showInOutAd isAdShow ： "+isAdShow+ " isBannerAdClick : " + isBannerAdClick);
                // Skips the in/out ad when an ad is already showing or the user left through a
                // banner click.
                if(!isAdShow && !isBannerAdClick) {
                    AdControl.getInstance().showInOutAd(); //从后台切回前台的时候就需要直接在 onStart（）显示开屏广告
                }
                Log.e(TAG,">>>>>>>>>>>>>>>>>>>切回前台 activity process");
                // Starts a new online session at the moment of return.
                timeStart = System.currentTimeMillis()/1000;
            }
        }
        @Override
        public void onStop() {
                // Asks ActivityManager because a stop can also mean switching between this app's
                // own activities, which keeps the process in the foreground.
                isCurrentRunningForeground = isRunningForeground();
                if (!isCurrentRunningForeground) {
                    Log.e(TAG,">>>>>>>>>>>>>>>>>>>切到后台 activity process");
                    // Whole-second arithmetic: a timeStart of 1000 and a timeEnd of 1125 store an
                    // online time of "125".
                    long timeEnd = System.currentTimeMillis()/1000;
                    long timegap = timeEnd - timeStart;
                    String onlineTime = String.valueOf(timegap);
                    // 切换到后台存储在线时长
                    ASCUserInfo.getInstance().setUserOnlineTime(onlineTime);
                    // Restarting the clock here means an exit while in the background counts only
                    // the time since this stop.
                    timeStart = System.currentTimeMillis()/1000;
                    ASCUserInfo.getInstance().saveDataForActive();
                }
        }

        @Override
        public void onResume(){
            Log.e(TAG,">>>>>>>>>>>>>>>>>>> activity onResume");
            isBannerAdClick = false;
        }

        @Override
        public void onExit(){
            Log.e(TAG,">>>>>>>>>>>>>>>>>>> activity click exit");
            // Same seconds arithmetic as onStop, but timeStart is not reset afterwards.
            long timeEnd = System.currentTimeMillis()/1000;
            long timegap = timeEnd - timeStart;
            String onlineTime = String.valueOf(timegap);
            // 退出时存储在线时长
            ASCUserInfo.getInstance().setUserOnlineTime(onlineTime);
            ASCUserInfo.getInstance().saveDataForActive();
        }
    };


    /**
     * Because the lifecycle callback is registered here, foreground tracking starts as soon as the
     * instance exists, before init is called.
     */
    public ASCAdManager(){
        listeners = new ArrayList<>();
        setActivityCallback(adActivityCallback);  //绑定广告自身的activity回调，主要是获取activity生命周期
    }

    public static ASCAdManager getInstance(){

        if(instance == null){
            instance = new ASCAdManager();
        }
        return instance;
    }

    /**
     * Read from ASCSDK on every call; the getters below treat a null result as missing
     * configuration.
     */
    public SDKParams getSDKParams(){
        return ASCSDK.getInstance().getSDKParams();
    }

    /**
     * Returns null when the key is missing or blank. Otherwise it strips every trailing slash
     * before appending the path, so "host//" becomes "host/ascpubserver".
     */
    public String getASCServerURL(){
        if(getSDKParams() == null || !getSDKParams().contains("ASCSERVER_URL")){
            return null;
        }
        String url = getSDKParams().getString("ASCSERVER_URL");
        if(url == null || url.trim().length() == 0){
            return null;
        }
        while(url.endsWith("/")){
            url = url.substring(0, url.length() - 1);
        }
        return url + "/ascpubserver";
    }

    /**
     * Returns null when the parameters or the server URL are absent, so callers must check; a base
     * of "host/ascpubserver" yields "host/ascpubserver/advert/downAdConfigure".
     */
    public String getAdInfoURL(){

        if(getSDKParams() == null){
            return null;
        }
        String baseUrl = getASCServerURL();
        if(baseUrl == null){
            return null;
        }
        return baseUrl + "/advert/downAdConfigure";
    }

    /**
     * Same null rules as getAdInfoURL, for the promo-games path.
     */
    public String getElectInfoURL(){
        if(getSDKParams() == null){
            return null;
        }
        String baseUrl = getASCServerURL();
        if(baseUrl == null){
            return null;
        }
        return baseUrl + "/advert/downPromoGames";
    }

    /**
     * Same null rules as getAdInfoURL, for the user ad data upload path.
     */
    public String uploadDataURL(){
        if(getSDKParams() == null){
            return null;
        }
        String baseUrl = getASCServerURL();
        if(baseUrl == null){
            return null;
        }
        return baseUrl + "/advert/collectUserAdData";
    }


    /**
     * Returns 0 when no channel is configured; getAppId also falls back to 0, and getAppKey falls
     * back to an empty string.
     */
    public int getCurrChannel(){
        if(getSDKParams() == null || !getSDKParams().contains("ASC_Channel")){
            return 0;
        }
        return getSDKParams().getInt("ASC_Channel");

    }

    public int getAppId() {
        if(getSDKParams() == null || !getSDKParams().contains("ASC_APPID")){
            return 0;
        }
        return getSDKParams().getInt("ASC_APPID");
    }

    public String getAppKey() {
        if(getSDKParams() == null || !getSDKParams().contains("ASC_APPKEY")){
            return "";
        }
        return getSDKParams().getString("ASC_APPKEY");
    }

    /**
     * A missing flag means false.
     */
    public boolean isSingleGame(){
        if(getSDKParams() == null || !getSDKParams().contains("ASC_SINGLE_GAME")){
            return false;
        }
        return getSDKParams().getBoolean("ASC_SINGLE_GAME");
    }

    /**
     * Unlike isSingleGame, a missing ASC_AD_OPEN_FLAG means ads are open.
     */
    public boolean isAdOpenFlag(){
        if(getSDKParams() == null || !getSDKParams().contains("ASC_AD_OPEN_FLAG")){
            return true;
        }
        return getSDKParams().getBoolean("ASC_AD_OPEN_FLAG");
    }

    /**
     * Replaces the activity used for UI-thread posts and foreground checks.
     */
    public void setContext(Activity activity){
        this.context = activity;
    }

    public Activity getContext(){
        return this.context;
    }

    /**
     * Runs the runnable at once when already on the UI thread and posts it otherwise; with no
     * activity set, it silently does nothing.
     */
    public void runOnMainThread(Runnable runnable){
        if(context != null){
            context.runOnUiThread(runnable);
        }
    }

    /**
     * For each listener, calls the method that matches the code. Codes other than the four in
     * ASCAdCode are only logged.
     */
    public void onBackResult(int code, String msg){
        Log.d(TAG,"onResult in ASCAdManager. code:" + code + ";msg:" + msg);

        for (IASCSDKAdListener l : listeners) {
            switch (code) {
                case ASCAdCode.CODE_REWARD_VIDEO:
                        l.onVideoResult(msg);
                    break;
                case ASCAdCode.CODE_REWARD_INTERS:
                        l.onIntersResult(msg);
                    break;
                case ASCAdCode.CODE_REWARD_SPLASH:
                        l.onSplashResult(msg);
                    break;
                case ASCAdCode.CODE_BANNER_SHOW:
                        l.onBannerResult(msg);
                    break;
            }
        }
    }

    /**
     * Ignores null and listeners already registered (compared with equals), so registering twice
     * does not double the callbacks.
     */
    public void setSDKListener(IASCSDKAdListener listener){
        if(!listeners.contains(listener) && listener != null){
            listeners.add(listener);
        }

    }

    /**
     * The activity must not be null: loadPluginInfo dereferences it outside the try. timeStart and
     * the version are set before the context is stored and plugin info is loaded.
     */
    public void init(Activity context){
        Log.e("ASCSDK","ASCSDK_ADTOOL_VERSION ==================== " + ASCSDK_ADTOOL_VERSION);
        timeStart = System.currentTimeMillis()/1000;
        setASCSDKADVersion();
        this.context = context;
        AdPluginFactory.getInstance().loadPluginInfo(context.getApplicationContext());

        // An exception from any of these calls skips the calls after it; the exception is printed,
        // not rethrown.
        try {
            AdControl.getInstance().reqAdControlInfo();
            ASCUserInfo.getInstance().init(context);
            ASCAd.getInstance().init();
            ASCAdNative.getInstance().init();
            ASCElectGif.getInstance().init();
            ASCElect.getInstance().init();
            ASCFeed.getInstance().init();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setActivityCallback(IActivityCallback callback){
        ASCSDK.getInstance().setActivityCallback(callback);
    }

    /**
     * Looks for this app's process, matched by process name, with IMPORTANCE_FOREGROUND. Returns
     * false when there is no context, no process list or no match.
     */
    public boolean isRunningForeground() {
        if(context == null){
            return false;
        }
       ActivityManager activityManager = (ActivityManager) context.
               getSystemService(Context.ACTIVITY_SERVICE);
       List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
       if (appProcessInfos==null) {
           return false;
       }
       for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
           if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                   && appProcessInfo.processName.equals(context.getApplicationInfo().processName)) {
               Log.e(TAG,"Activity isRunningForeGround");
               return true;
           }
       }
       Log.e(TAG,"Activity isRunningBackGround");
       return false;
   }

    /**
     * Maps an ad type key to AdControl's enable flag. Keys are case-sensitive, and any unlisted
     * key returns false. typeName must not be null, or the string switch throws
     * NullPointerException.
     */
    public boolean getAdInfoMsg(String typeName){
        Log.d(TAG,"=================================== getAdInfoMsg key = " + typeName);
        boolean isBack = false;
        switch (typeName){
            case "ad_splash":
                isBack = AdControl.getInstance().getSplashEnable();
                break;
            case "ad_inters":
                isBack = AdControl.getInstance().getIntersEnable();
                break;
            case "ad_video":
                isBack = AdControl.getInstance().getVideoEnable();
                break;
            case "ad_banner":
                isBack = AdControl.getInstance().getBannerEnable();
                break;
            case "ad_splash_native":
                isBack = AdControl.getInstance().getNativeSplashEnable();
                break;
            case "ad_inters_native":
                isBack = AdControl.getInstance().getNativeIntersEnable();
                break;
            case "ad_video_native":
                isBack = AdControl.getInstance().getNativeVideoEnable();
                break;
            case "ad_banner_native":
                isBack = AdControl.getInstance().getNativeBannerEnable();
                break;
        }

        Log.d(TAG,"=================================== getAdInfoMsg isBack = " + isBack);

        return isBack;
    }

    /**
     * When AdControl's service flag is off, the caller's isPlugin value is returned unchanged;
     * only when it is on does the per-type enable flag decide.
     */
    public boolean getAdInfoMsg(String typeName, boolean isPlugin){
        if (AdControl.getInstance().getServiceFlag() == false) {
            return isPlugin;
        }
        return getAdInfoMsg(typeName);
    }

    /**
     * Examples: (3,2) sets isAdShow, (1,2) sets isBannerAdClick, and (1,3) changes no flag. Every
     * call forwards both values to ASCUserInfo.
     */
    public void setUserAdInfo(int type_ad,int type_pos){
        // 广告类型 1、5 只在位置 2 时标记点击，其余类型标记为正在展示
        if(type_ad != 1 && type_ad != 5){
            isAdShow = true;
        }else{
            if(type_pos == 2) {
                isBannerAdClick = true;
            }
        }
        ASCUserInfo.getInstance().setAdInfoMsg(type_ad,type_pos);
    }

    public void setCallbackForAdClose(String typeName,boolean isAdviewOnclick){

        // Cleared first, so the flag resets even when rewards are inactive and the method returns
        // early.
        isAdShow = false;
        /**			  根据以下参数设置计算是否关闭广告回调奖励
        /************************************************
         * result:  0 未完成广告播放    1 完成广告播放
         /************************************************/

        if(!AdControl.getInstance().getVideoRewardActive()){
            return ;
        }
        // Result "1" grants the reward. A video needs isAdviewOnclick. Other types always get "1"
        // when getVideoClickReward is off, and get "1" only on a click when it is on. So
        // ("ad_inters", false) with click-reward off gives "1", while ("ad_video", false) gives
        // "0".
        String result = "0";
        // typeName must not be null, since equals is called on it.
        if(typeName.equals("ad_video")) {
            if (isAdviewOnclick) {
                result = "1";
            }
        }else{
            if(AdControl.getInstance().getVideoClickReward()){
                if (isAdviewOnclick) {
                    result = "1";
                }
            } else{
                result = "1";
            }
        }
        // The result is always sent with the video code, whatever typeName was.
        getInstance().onBackResult(ASCAdCode.CODE_REWARD_VIDEO, result);
    }


    /**
     * Called by init so ASCSDK records this ad layer's version string.
     */
    public void setASCSDKADVersion(){
        ASCSDK.getInstance().setASCSDKADVersion(ASCSDK_ADTOOL_VERSION);
    }

    public String getUserId(){
        return ASCSDK.getInstance().getUserId();
    }

    public int getMasterId(){
        return ASCSDK.getInstance().getMasterId();
    }

    public boolean isGameTypeAd(){
        return ASCSDK.getInstance().isAdEnabled();
    }

    public int getGameVerId(){
        return ASCSDK.getInstance().getGameVerId();
    }

    public boolean isAdShow(){
        return isAdShow;
    }

    public void setNativeId(String id){
        ASCSDK.getInstance().getSDKParams().setNativeId(id);
    }

    public Application getApplication(){
        return ASCSDK.getInstance().getApplication();
    }
}
