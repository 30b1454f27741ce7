/*
 * Singleton that reads ad settings from the shared SDK params, builds server URLs from them,
 * starts the ad plugins, and passes ad results on to registered listeners. Its constructor
 * registers a lifecycle callback with ASCSDK. That callback tracks whether the app is in the
 * foreground, reports seconds online to ASCUserInfo when the app leaves the foreground or exits,
 * and asks AdControl for an in-out ad on return unless an ad was showing or a banner was clicked.
 * setUserAdInfo sets those two flags, while onResume and setCallbackForAdClose clear them. init
 * must supply an Activity before runOnMainThread or isRunningForeground can do anything.
 */
package com.sollaza.adsdk;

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
    private Activity context;
    private List<IASCSDKAdListener> listeners;
    /**
     * Starts true, so the first onStart after launch does not count as a return from the
     * background.
     */
    private boolean isCurrentRunningForeground = true;
    /**
     * Epoch seconds at which the current online span began; init, a return to the foreground and
     * each background transition reset it.
     */
    private long timeStart = 0L;
    /**
     * Set by setUserAdInfo for non-banner ad types and cleared on ad close; while true, returning
     * to the foreground shows no in-out ad.
     */
    private boolean isAdShow = false;
    /**
     * Set when a banner at position 2 is reported and cleared in onResume.
     */
    private boolean isBannerAdClick = false;
    private static ASCAdManager instance;

    public static ASCAdManager getInstance() {
        if (ASCAdManager.instance == null) {
            ASCAdManager.instance = new ASCAdManager();
        }
        return ASCAdManager.instance;
    }

    public SDKParams getSDKParams() {
        return ASCSDK.getInstance().getSDKParams();
    }

    /**
     * Returns null when the key is missing, null or blank. Otherwise every trailing slash is
     * stripped before the suffix is appended, so "srv//" becomes "srv/ascpubserver".
     */
    public String getASCServerURL() {
        if (this.getSDKParams() != null && this.getSDKParams().contains("ASCSERVER_URL")) {
            String url = this.getSDKParams().getString("ASCSERVER_URL");
            if (url == null || url.trim().length() == 0) {
                return null;
            }
            while (url.endsWith("/")) {
                url = url.substring(0, url.length() - 1);
            }
            return url + "/ascpubserver";
        }
        return null;
    }

    /**
     * Returns null whenever getASCServerURL does; otherwise, for example,
     * "srv/ascpubserver/advert/downAdConfigure".
     */
    public String getAdInfoURL() {
        if (this.getSDKParams() == null) {
            return null;
        }
        String baseUrl = this.getASCServerURL();
        if (baseUrl == null) {
            return null;
        }
        return baseUrl + "/advert/downAdConfigure";
    }

    public String getElectInfoURL() {
        if (this.getSDKParams() == null) {
            return null;
        }
        String baseUrl = this.getASCServerURL();
        if (baseUrl == null) {
            return null;
        }
        return baseUrl + "/advert/downPromoGames";
    }

    public String uploadDataURL() {
        if (this.getSDKParams() == null) {
            return null;
        }
        String baseUrl = this.getASCServerURL();
        if (baseUrl == null) {
            return null;
        }
        return baseUrl + "/advert/collectUserAdData";
    }

    /**
     * Missing params or a missing key give 0, as getAppId does.
     */
    public int getCurrChannel() {
        if (this.getSDKParams() != null && this.getSDKParams().contains("ASC_Channel")) {
            return this.getSDKParams().getInt("ASC_Channel");
        }
        return 0;
    }

    public int getAppId() {
        if (this.getSDKParams() != null && this.getSDKParams().contains("ASC_APPID")) {
            return this.getSDKParams().getInt("ASC_APPID");
        }
        return 0;
    }

    public String getAppKey() {
        if (this.getSDKParams() != null && this.getSDKParams().contains("ASC_APPKEY")) {
            return this.getSDKParams().getString("ASC_APPKEY");
        }
        return "";
    }

    public boolean isSingleGame() {
        if (this.getSDKParams() != null && this.getSDKParams().contains("ASC_SINGLE_GAME")) {
            return this.getSDKParams().getBoolean("ASC_SINGLE_GAME");
        }
        return false;
    }

    /**
     * Unlike the other flags, this one defaults to true when the params or the key are missing.
     */
    public boolean isAdOpenFlag() {
        if (this.getSDKParams() != null && this.getSDKParams().contains("ASC_AD_OPEN_FLAG")) {
            return this.getSDKParams().getBoolean("ASC_AD_OPEN_FLAG");
        }
        return true;
    }

    public void setContext(Activity context) {
        this.context = context;
    }


    public Activity getContext() {
        return this.context;
    }

    /**
     * With no context set yet, the runnable is dropped without running.
     */
    public void runOnMainThread(Runnable runnable) {
        if (this.context != null) {
            this.context.runOnUiThread(runnable);
        }
    }

    /**
     * Every registered listener is called in the order it was added. Codes outside the four
     * ASCAdCode values reach no callback.
     */
    public void onBackResult(int code, String msg) {
        Log.d(TAG, "onResult in ASCAdManager. code:" + code + ";msg:" + msg);
        for (IASCSDKAdListener listener : this.listeners) {
            switch (code) {
                case ASCAdCode.CODE_REWARD_VIDEO:
                    listener.onVideoResult(msg);
                    break;
                case ASCAdCode.CODE_REWARD_INTERS:
                    listener.onIntersResult(msg);
                    break;
                case ASCAdCode.CODE_REWARD_SPLASH:
                    listener.onSplashResult(msg);
                    break;
                case ASCAdCode.CODE_BANNER_SHOW:
                    listener.onBannerResult(msg);
                    break;
            }
        }
    }

    public void setSDKListener(IASCSDKAdListener listener) {
        // Null and already-registered listeners, compared with equals, are ignored.
        if (!this.listeners.contains(listener) && listener != null) {
            this.listeners.add(listener);
        }
    }

    private static final String ASCSDK_ADTOOL_VERSION = "AS:2.0.0";

    /**
     * Because the callback is registered here, the first getInstance call is enough to hook the
     * ASCSDK lifecycle, even before init.
     */
    public ASCAdManager() {
        this.listeners = new ArrayList<>();

        this.adActivityCallback = new AdActivityCallbackAdapter() {
            @Override
            public void onStart() {
                // Acts only on a background-to-foreground transition. onStart runs before
                // onResume, so isBannerAdClick still holds its value from before the app left the
                // foreground when it is tested below.
                if (!ASCAdManager.this.isCurrentRunningForeground) {
                    ASCAdManager.this.isCurrentRunningForeground = true;
                    Log.e(TAG, "=================== showInOutAd isAdShow ： " + ASCAdManager.this.isAdShow + " isBannerAdClick : " + ASCAdManager.this.isBannerAdClick);
                    if (!ASCAdManager.this.isAdShow && !ASCAdManager.this.isBannerAdClick) {
                        AdControl.getInstance().showInOutAd();
                    }
                    Log.e(TAG, ">>>>>>>>>>>>>>>>>>>切回前台 activity process");
                    // Starts a new online span so that the next background or exit reports only
                    // the time since this return.
                    ASCAdManager.this.timeStart = System.currentTimeMillis() / 1000L;

                }
            }

            @Override
            public void onStop() {
                // Re-queries the process state because one activity stopping does not by itself
                // show that the app left the foreground.
                ASCAdManager.this.isCurrentRunningForeground = ASCAdManager.this.isRunningForeground();
                if (!ASCAdManager.this.isCurrentRunningForeground) {
                    Log.e(TAG, ">>>>>>>>>>>>>>>>>>>切到后台 activity process");

                    // Online time is counted in whole seconds: a start of 1000 and an end of 1090
                    // store "90". timeStart is then reset so the next span starts here.
                    long timeEnd = System.currentTimeMillis() / 1000L;
                    long timegap = timeEnd - ASCAdManager.this.timeStart;
                    String onlineTime = String.valueOf(timegap);
                    ASCUserInfo.getInstance().setUserOnlineTime(onlineTime);

                    ASCAdManager.this.timeStart = System.currentTimeMillis() / 1000L;
                    ASCUserInfo.getInstance().saveDataForActive();
                }


            }

            @Override
            public void onResume() {
                Log.e(TAG, ">>>>>>>>>>>>>>>>>>> activity onResume");
                // Clearing the banner-click flag here lets the next return from the background
                // show an in-out ad again.
                ASCAdManager.this.isBannerAdClick = false;
            }


            @Override
            public void onExit() {

                Log.e(TAG, ">>>>>>>>>>>>>>>>>>> activity click exit");
                // Reports the span since the last reset. timeStart is not reset here.
                long timeEnd = System.currentTimeMillis() / 1000L;
                long timegap = timeEnd - ASCAdManager.this.timeStart;
                String onlineTime = String.valueOf(timegap);
                ASCUserInfo.getInstance().setUserOnlineTime(onlineTime);

                ASCUserInfo.getInstance().saveDataForActive();
            }

        };

        setActivityCallback(adActivityCallback);

    }

    private AdActivityCallbackAdapter adActivityCallback;


    /**
     * context.getApplicationContext is called before the try, so a null Activity throws out of
     * init. Inside the try, an exception from any step skips every later plugin init and is only
     * printed.
     */
    public void init(Activity context) {
        Log.e("ASCSDK", "ASCSDK_ADTOOL_VERSION ==================== " + ASCSDK_ADTOOL_VERSION);
        // Starts the first online span at initialisation.
        timeStart = System.currentTimeMillis() / 1000L;
        setASCSDKADVersion();
        this.context = context;
        AdPluginFactory.getInstance().loadPluginInfo(context.getApplicationContext());

        try {
            // The AdControl request comes before the plugin inits.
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

    public void setActivityCallback(IActivityCallback callback) {
        ASCSDK.getInstance().setActivityCallback(callback);
    }



    //判定程序状态
    public boolean isRunningForeground() {
        // A process counts as in the foreground only if it has foreground importance and its name
        // matches this application's process name.
        if (context == null) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
            if ((appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                    && (appProcessInfo.processName.equals(context.getApplicationInfo().processName))) {
                Log.e(TAG, "Activity isRunningForeGround");
                return true;
            }
        }
        Log.e(TAG, "Activity isRunningBackGround");
        return false;
    }


    //获取广告的开关判定
    public boolean getAdInfoMsg(String key) {
        // Any key not listed below leaves the result false.
        boolean isBack = false;
        Log.d(TAG, "=================================== getAdInfoMsg key = " + key);
        switch (key) {
            case "ad_banner":
                isBack = AdControl.getInstance().getBannerEnable();
                break;
            case "ad_inters":
                isBack = AdControl.getInstance().getIntersEnable();
                break;
            case "ad_splash":
                isBack = AdControl.getInstance().getSplashEnable();
                break;
            case "ad_video":
                isBack = AdControl.getInstance().getVideoEnable();
                break;
            case "ad_banner_native":
                isBack = AdControl.getInstance().getNativeBannerEnable();
                break;
            case "ad_inters_native":
                isBack = AdControl.getInstance().getNativeIntersEnable();
                break;
            case "ad_splash_native":
                isBack = AdControl.getInstance().getNativeSplashEnable();
                break;
            case "ad_video_native":
                isBack = AdControl.getInstance().getNativeVideoEnable();
                break;

        }
        Log.d(TAG, "=================================== getAdInfoMsg isBack = " + isBack);

        return isBack;
    }

    /**
     * When AdControl's service flag is false, def is returned without checking the per-type
     * switches.
     */
    public boolean getAdInfoMsg(String key, boolean def) {
        if (!AdControl.getInstance().getServiceFlag()) {
            return def;
        }
        return getAdInfoMsg(key);
    }


    public void setUserAdInfo(int type_ad, int type_pos) {
        // type_ad 1 or 5 sets the banner-click flag only when type_pos is 2. Any other type_ad
        // marks an ad as showing. In every case the values are passed on to ASCUserInfo.
        if (type_ad == 1 || type_ad == 5) {
            if (type_pos == 2) {
                this.isBannerAdClick = true;
            }
        } else {
            this.isAdShow = true;
        }
        ASCUserInfo.getInstance().setAdInfoMsg(type_ad, type_pos);
    }


    /**
     * isAdShow is cleared before the reward check, so it is reset even when video reward is
     * inactive.
     */
    public void setCallbackForAdClose(String type, boolean click) {
        this.isAdShow = false;
        if (!AdControl.getInstance().getVideoRewardActive()) {
            return;
        }
        // For "ad_video", the reward is "1" only if click is true. For other types it also depends
        // on click when click reward is on, and is always "1" when it is off. So "ad_inters" with
        // click false and click reward off gives "1". The result is always sent as
        // CODE_REWARD_VIDEO.
        String rewardValue = "0";
        if (type.equals("ad_video")) {
            if (click) {
                rewardValue = "1";
            }
        } else if (AdControl.getInstance().getVideoClickReward()) {
            if (click) {
                rewardValue = "1";
            }
        } else {
            rewardValue = "1";
        }
        getInstance().onBackResult(ASCAdCode.CODE_REWARD_VIDEO, rewardValue);
    }

    public void setASCSDKADVersion() {
        ASCSDK.getInstance().setASCSDKADVersion(ASCSDK_ADTOOL_VERSION);
    }

    public String getUserId() {
        return ASCSDK.getInstance().getUserId();
    }

    public int getMasterId() {
        return ASCSDK.getInstance().getMasterId();
    }


    public boolean isGameTypeAd() {
        return ASCSDK.getInstance().isAdEnabled();
    }

    public int getGameVerId() {
        return ASCSDK.getInstance().getGameVerId();
    }


    public boolean isAdShow() {
        return this.isAdShow;
    }

    public Application getApplication() {
        return ASCSDK.getInstance().getApplication();
    }

    public void setNativeId(String nativeId) {
        // Unlike the getters above, this does not check whether the SDK params are null.
        ASCSDK.getInstance().getSDKParams().setNativeId(nativeId);
    }


}
