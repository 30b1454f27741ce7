/*
 * Entry point the game calls to set up and show ads. initAdSdk registers a listener with
 * ASCAdManager that forwards every result to the game's ASCAdInitListener and updates AdControl's
 * video state, and then initializes ASCAdManager. Each show or flag method reads the AdControl
 * singleton to learn which ad type or native variant is configured, and dispatches to the ASCAd or
 * ASCAdNative plugin singleton accordingly. Elect, elect-GIF and feed calls go straight to their
 * own plugins. AdControl flags such as banner-hidden and video-reward-active are shared between
 * these methods and the registered listener.
 */
package com.sollaza.adsdk.adsdk.platform;

import android.app.Activity;
import android.widget.Toast;

import com.sollaza.adsdk.ASCAdManager;
import com.sollaza.adsdk.adsdk.control.ControlCode;
import com.sollaza.adsdk.base.IASCSDKAdListener;
import com.sollaza.adsdk.control.AdControl;
import com.sollaza.adsdk.plugin.ASCAd;
import com.sollaza.adsdk.plugin.ASCAdNative;
import com.sollaza.adsdk.plugin.ASCElect;
import com.sollaza.adsdk.plugin.ASCElectGif;
import com.sollaza.adsdk.plugin.ASCFeed;
import com.sollaza.sdk.log.Log;

public class ASCAdPlatform {
    /**
     * Created on the first getInstance call and shared by all later calls.
     */
    private static ASCAdPlatform instance = null;
    private final String TAG = "ASCSDK_AD";

    private ASCAdPlatform() {

    }

    public static ASCAdPlatform getInstance() {
        if (instance == null) {
            instance = new ASCAdPlatform();
        }
        return instance;
    }

    public void initAdSdk(Activity context, final ASCAdInitListener callback) {

        Log.d(TAG, "ASCAdPlatform ===================== init ad");
        // Without a callback, no listener is registered and ASCAdManager.init is skipped.
        if (callback == null) {
            Log.d(TAG, "ASCAdInitListener must be not null.");
            return;
        }

        ASCAdManager.getInstance().setSDKListener(new IASCSDKAdListener() {
            @Override
            public void onVideoResult(String ret) {
                callback.onVideoResult(ret);
                // Any video result closes the reward window that showVideo opens. Only "1" counts
                // as a watched video and raises both the total and the daily count.
                AdControl.getInstance().setVideoRewardActive(false);
                if (ret.equals("1")) {
                    AdControl.getInstance().addTotalVideoCount();
                    AdControl.getInstance().addDayVideoCount();
                }
            }

            @Override
            public void onSplashResult(String ret) {
                callback.onSplashResult(ret);
            }

            @Override
            public void onIntersResult(String ret) {
                callback.onIntersResult(ret);
            }

            @Override
            public void onBannerResult(String ret) {
                callback.onBannerResult(ret);
            }
        });

        ASCAdManager.getInstance().init(context);
    }

    public void showBanner() {
        Log.d(TAG, "============ showBanner");
        // The hidden flag is cleared before the show call and set only after the hide call, so
        // AdControl records the requested banner state around each plugin call.
        AdControl.getInstance().setBannerHide(false);
        // hideBanner checks the same getNativeBannerEnable setting, so a banner is hidden by the
        // plugin that showed it as long as the setting has not changed in between.
        if (AdControl.getInstance().getNativeBannerEnable()) {
            ASCAdNative.getInstance().showNativeBanner();
        }
        else {
            ASCAd.getInstance().showBanner();
        }
    }

    public void hideBanner() {
        Log.d(TAG, "============ hideBanner");
        if (AdControl.getInstance().getNativeBannerEnable()) {
            ASCAdNative.getInstance().hideNativeBanner();
        }
        else {
            ASCAd.getInstance().hideBanner();
        }
        AdControl.getInstance().setBannerHide(true);
    }

    public void showInters() {

        Log.d(TAG, "============ showInters");

        // When AdControl's gate fails, nothing is shown and no result is reported from here.
        if (!AdControl.getInstance().getInterControlPass()) {
            Log.d(TAG, "=============== Inters Control not pass");
            return;
        }

        // The saved type decides what fills the interstitial slot: a base splash or a native
        // interstitial can take its place. Any other code, including 0 and the video codes, falls
        // back to the base interstitial.
        int ret = AdControl.getInstance().getSaveFlagType();

        switch (ret) {
            case ControlCode.AD_TYPE_INTERS_CODE: {
                ASCAd.getInstance().showInters();
            }
            break;
            case ControlCode.AD_TYPE_SPLASH_CODE: {
                ASCAd.getInstance().showSplash();
            }
            break;
            case ControlCode.AD_TYPE_NATIVE_INTERS_CODE: {
                //原生插屏
                ASCAdNative.getInstance().showNativeAdInters();
            }
            break;
            default: {
                ASCAd.getInstance().showInters();
            }
            break;
        }

    }

    public boolean getIntersFlag() {

        Log.d(TAG, "============ getIntersFlag");

        // Readiness is read through getTypeForIntersTurn, not the getSaveFlagType that showInters
        // uses. The mapping from codes to plugins is the same as in showInters, and unlisted codes
        // check the base interstitial.
        int ret = AdControl.getInstance().getTypeForIntersTurn();
        boolean isBack = false;
        switch (ret) {
            case ControlCode.AD_TYPE_INTERS_CODE: {
                isBack = ASCAd.getInstance().getIntersFlag();
            }
            break;
            case ControlCode.AD_TYPE_SPLASH_CODE: {
                isBack = ASCAd.getInstance().getSplashFlag();
            }
            break;
            case ControlCode.AD_TYPE_NATIVE_INTERS_CODE: {
                isBack = ASCAdNative.getInstance().getNativeIntersFlag();
            }
            break;
            default:{
                isBack = ASCAd.getInstance().getIntersFlag();
            }
            break;
        }
        return isBack;
    }

    public void showSplash() {

        Log.d(TAG, "============ showSplash");
        // When native splash is enabled in AdControl it replaces the base splash. getSplashFlag
        // checks the same setting, so the readiness flag and the shown ad come from the same
        // plugin.
        if (AdControl.getInstance().getNativeSplashEnable()) {
            //显示原生开屏
            ASCAdNative.getInstance().showNativeAdSplash();
        }
        else {
            ASCAd.getInstance().showSplash();
        }
    }

    public boolean getSplashFlag() {

        Log.d(TAG, "============ getSplashFlag");
        if (AdControl.getInstance().getNativeSplashEnable()) {
            //原生开屏
            return ASCAdNative.getInstance().getNativeSplashFlag();
        }
        else {
            return ASCAd.getInstance().getSplashFlag();
        }
    }

    public void showVideo() {

        Log.d(TAG, "============ showVideo");

        // Type 0 plays the video that getVideoFlag checks, native or base. Other codes show the
        // saved ad type in place of a video. An unknown nonzero code shows nothing but still opens
        // the reward window below.
        int type = AdControl.getInstance().getSaveVideoFlagType();

        if (type == 0) {
            //没有指定类型时直接播视频
            if (AdControl.getInstance().getNativeVideoEnable()) {
                ASCAdNative.getInstance().showNativeAdVideo();
            }
            else {
                ASCAd.getInstance().showVideo();
            }

        } else {

            //按保存的类型展示对应的广告
            switch (type) {
                case ControlCode.AD_TYPE_INTERS_CODE: {
                    ASCAd.getInstance().showInters();
                }
                break;
                case ControlCode.AD_TYPE_SPLASH_CODE: {
                    ASCAd.getInstance().showSplash();
                }
                break;
                case ControlCode.AD_TYPE_VIDEO_CODE: {
                    ASCAd.getInstance().showVideo();
                }
                break;
                case ControlCode.AD_TYPE_NATIVE_INTERS_CODE: {
                    ASCAdNative.getInstance().showNativeAdInters();
                }
                break;
                case ControlCode.AD_TYPE_NATIVE_SPLASH_CODE: {
                    ASCAdNative.getInstance().showNativeAdSplash();
                }
                break;
                case ControlCode.AD_TYPE_NATIVE_VIDEO_CODE: {
                    ASCAdNative.getInstance().showNativeAdVideo();
                }
                break;
            }
        }

        // Set after the show call whatever the type was. The listener registered in initAdSdk
        // clears it again on any video result.
        AdControl.getInstance().setVideoRewardActive(true);
        //Toast Show
        if (AdControl.getInstance().getVideoClickReward()) {
            Toast.makeText(ASCAdManager.getInstance().getContext(), "点击广告才能获得提示，记得点击哦！",Toast.LENGTH_LONG).show();
        }
    }

    public boolean getVideoFlag() {

        Log.d(TAG, "============ getVideoFlag");
        boolean isback = false;

        // The plain video's readiness comes from the native or base plugin, matching the choice
        // showVideo makes for type 0.
        if (AdControl.getInstance().getNativeVideoEnable()) {
            //原生视频
            isback = ASCAdNative.getInstance().getNativeVideoFlag();
        }
        else {
            isback = ASCAd.getInstance().getVideoFlag();
        }

        // The plugin is queried before this check, so it is still asked even when the control
        // check then forces false.
        if (AdControl.getInstance().getVideoControlPass() == false) {//视频控制未通过时直接返回false
            Log.d(TAG, "getVideoControlPass ===================== not pass");
            return false;
        }

        //视频可用时，再按回调类型取对应广告的状态
        if (isback) {
            // A nonzero callback type replaces a true result with the readiness of that ad type.
            // For example, type 2 returns the base splash flag even though the video was ready.
            // Codes 3 and 6, and codes not listed, keep the video result.
            int type = AdControl.getInstance().getVideoCallbackType();

            if (type == 0) {
                //不做类型筛选
            } else {
                switch (type) {
                    case ControlCode.AD_TYPE_INTERS_CODE: {
                        isback = ASCAd.getInstance().getIntersFlag();
                    }
                    break;
                    case ControlCode.AD_TYPE_SPLASH_CODE: {
                        isback = ASCAd.getInstance().getSplashFlag();
                    }
                    break;
                    case ControlCode.AD_TYPE_NATIVE_INTERS_CODE: {
                        isback = ASCAdNative.getInstance().getNativeIntersFlag();
                    }
                    break;
                    case ControlCode.AD_TYPE_NATIVE_SPLASH_CODE: {
                        isback = ASCAdNative.getInstance().getNativeSplashFlag();
                    }
                    break;
                }
            }
        }
        return isback;
    }

    //广告电子广告
    public boolean getElectFlag(){
        return ASCElect.getInstance().getElectFlag();
    }
    public void showElect(String type){
        ASCElect.getInstance().showElect(type);
    }

    //电子广告GIF
    public void showElectGif(float x, float y){
        ASCElectGif.getInstance().showElectGif(x, y);
    }
    public void hideElectGif(){
        ASCElectGif.getInstance().hideElectGif();
    }

    //广告流广告
    public boolean getFeedFlag(){
        return ASCFeed.getInstance().getFeedFlag();
    }
    public void showFeed(float x, float y){
        ASCFeed.getInstance().showFeed(x, y);
    }
    public void hideFeed(){
        ASCFeed.getInstance().hideFeed();
    }
}
