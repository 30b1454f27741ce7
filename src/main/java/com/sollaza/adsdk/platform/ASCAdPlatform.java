/*
 * Exposes one singleton entry point that routes banner, interstitial, splash, video, rewarded, GIF
 * and feed ad calls to the ASCAd and ASCAdNative plugins and to other plugin singletons. Banner,
 * interstitial, splash and video calls ask AdControl which implementation or substitute ad type to
 * use, with codes from ControlCode. Results reach the caller and AdControl's video counters only
 * through the listener that initAdSdk installs on ASCAdManager before starting it. showVideo marks
 * a reward as pending, and the next video result clears that mark.
 */
package com.sollaza.adsdk.platform;

import android.app.Activity;
import android.widget.Toast;

import com.sollaza.adsdk.ASCAdManager;
import com.sollaza.adsdk.base.IASCSDKAdListener;
import com.sollaza.adsdk.control.AdControl;
import com.sollaza.adsdk.control.ControlCode;
import com.sollaza.adsdk.plugin.ASCAd;
import com.sollaza.adsdk.plugin.ASCAdNative;
import com.sollaza.adsdk.plugin.ASCElect;
import com.sollaza.adsdk.plugin.ASCElectGif;
import com.sollaza.adsdk.plugin.ASCFeed;
import com.sollaza.sdk.log.Log;

public class ASCAdPlatform {
    private final String TAG = "ASCSDK_AD";
    private static ASCAdPlatform instance;

    private ASCAdPlatform() {
    }

    /**
     * Creates the single instance on the first call and returns that same instance afterwards.
     */
    public static ASCAdPlatform getInstance() {
        if (instance == null) {
            instance = new ASCAdPlatform();
        }
        return instance;
    }

    /**
     * 启动广告插件
     */
    public void initAdSdk(Activity context, final ASCAdInitListener callback) {
        Log.d(TAG, "ASCAdPlatform ===================== init ad");
        // A null callback stops initialisation here, so neither the listener nor ASCAdManager.init
        // runs.
        if (callback == null) {
            Log.d(TAG, "ASCAdInitListener must be not null.");
            return;
        }
        // Wraps the caller's callback. Each result is passed on first, and only video results also
        // update AdControl.
        ASCAdManager.getInstance().setSDKListener(new IASCSDKAdListener() {
            @Override
            public void onVideoResult(String result) {
                callback.onVideoResult(result);
                // Any video result, success or not, ends the pending reward that showVideo set.
                // Only "1" counts as a watched video and adds to both the total and the daily
                // count. The result must be non-null, because equals is called on it.
                AdControl.getInstance().setVideoRewardActive(false);
                if (result.equals("1")) {
                    AdControl.getInstance().addTotalVideoCount();
                    AdControl.getInstance().addDayVideoCount();
                }
            }

            @Override
            public void onSplashResult(String result) {
                callback.onSplashResult(result);
            }

            @Override
            public void onIntersResult(String result) {
                callback.onIntersResult(result);
            }

            @Override
            public void onBannerResult(String result) {
                callback.onBannerResult(result);
            }
        });
        ASCAdManager.getInstance().init(context);
    }

    /**
     * 显示横幅广告
     */
    public void showBanner() {
        Log.d(TAG, "============ showBanner");
        // Clears the hidden mark before showing. hideBanner sets the mark again after hiding, so
        // AdControl's flag follows the last call.
        AdControl.getInstance().setBannerHide(false);
        if (AdControl.getInstance().getNativeBannerEnable()) {
            ASCAdNative.getInstance().showNativeBanner();
        } else {
            ASCAd.getInstance().showBanner();
        }
    }

    /**
     * 隐藏横幅广告
     */
    public void hideBanner() {
        Log.d(TAG, "============ hideBanner");
        if (AdControl.getInstance().getNativeBannerEnable()) {
            ASCAdNative.getInstance().hideNativeBanner();
        } else {
            ASCAd.getInstance().hideBanner();
        }
        AdControl.getInstance().setBannerHide(true);

    }

    /**
     * 显示插屏广告
     */
    public void showInters() {
        Log.d(TAG, "============ showInters");
        // When AdControl's interstitial control does not pass, nothing is shown and no callback is
        // made here.
        if (!AdControl.getInstance().getInterControlPass()) {
            Log.d(TAG, "=============== Inters Control not pass");
            return;
        }

        // The saved type decides which ad fills the interstitial slot: 1 shows a plain
        // interstitial, 2 a plain splash and 4 a native interstitial. Every other code, including
        // 0, 3, 5 and 6, falls back to the plain interstitial.
        int ret = AdControl.getInstance().getSaveFlagType();

        switch (ret) {
            case ControlCode.AD_TYPE_INTERS_CODE:
                ASCAd.getInstance().showInters();
                break;
            case ControlCode.AD_TYPE_SPLASH_CODE:
                ASCAd.getInstance().showSplash();
                break;
            case ControlCode.AD_TYPE_NATIVE_INTERS_CODE:
                ASCAdNative.getInstance().showNativeAdInters();
                break;
            default:
                ASCAd.getInstance().showInters();
                break;
        }
    }

    /**
     * 获取广告插屏是否加载成功
     *
     * @return 是否成功
     */
    public boolean getIntersFlag() {
        Log.d(TAG, "============ getIntersFlag");
        boolean isBack = false;

        // Readiness follows getTypeForIntersTurn, not the getSaveFlagType value that showInters
        // reads. For example, a type of 2 returns the plain splash's flag. Unlisted codes use the
        // plain interstitial's flag.
        int ret = AdControl.getInstance().getTypeForIntersTurn();

        switch (ret) {
            case ControlCode.AD_TYPE_INTERS_CODE:
                isBack = ASCAd.getInstance().getIntersFlag();
                break;
            case ControlCode.AD_TYPE_SPLASH_CODE:
                isBack = ASCAd.getInstance().getSplashFlag();
                break;
            case ControlCode.AD_TYPE_NATIVE_INTERS_CODE:
                isBack = ASCAdNative.getInstance().getNativeIntersFlag();
                break;
            default:
                isBack = ASCAd.getInstance().getIntersFlag();
                break;
        }
        return isBack;
    }

    /**
     * 显示开屏广告
     */
    public void showSplash() {
        Log.d(TAG, "============ showSplash");
        // showSplash and getSplashFlag read the same AdControl switch. While that switch is
        // unchanged, a true flag refers to the ad that showSplash shows.
        if (AdControl.getInstance().getNativeSplashEnable()) {
            ASCAdNative.getInstance().showNativeAdSplash();
        } else {
            ASCAd.getInstance().showSplash();
        }
    }

    /**
     * 获取开屏广告是否加载成功
     *
     * @return 是否成功
     */
    public boolean getSplashFlag() {
        Log.d(TAG, "============ getSplashFlag");
        if (AdControl.getInstance().getNativeSplashEnable()) {
            return ASCAdNative.getInstance().getNativeSplashFlag();
        } else {
            return ASCAd.getInstance().getSplashFlag();
        }
    }

    /**
     * 显示视频广告
     */
    public void showVideo() {
        Log.d(TAG, "============ showVideo");
        // The video slot can be filled by any ad type. Code 0 shows the video that getVideoFlag
        // checks, native or plain, and a code not listed shows nothing but still marks a reward as
        // pending below.
        int type = AdControl.getInstance().getSaveVideoFlagType();

        switch (type) {
            case ControlCode.AD_TYPE_NONE_CODE:
                if (AdControl.getInstance().getNativeVideoEnable())
                    ASCAdNative.getInstance().showNativeAdVideo();
                else
                    ASCAd.getInstance().showVideo();
                break;
            case ControlCode.AD_TYPE_INTERS_CODE:
                ASCAd.getInstance().showInters();
                break;
            case ControlCode.AD_TYPE_SPLASH_CODE:
                ASCAd.getInstance().showSplash();
                break;
            case ControlCode.AD_TYPE_VIDEO_CODE:
                ASCAd.getInstance().showVideo();
                break;
            case ControlCode.AD_TYPE_NATIVE_INTERS_CODE:
                ASCAdNative.getInstance().showNativeAdInters();
                break;
            case ControlCode.AD_TYPE_NATIVE_SPLASH_CODE:
                ASCAdNative.getInstance().showNativeAdSplash();
                break;
            case ControlCode.AD_TYPE_NATIVE_VIDEO_CODE:
                ASCAdNative.getInstance().showNativeAdVideo();
                break;
            default:
                break;
        }
        // The reward is marked pending after the show call for every type, including unlisted
        // codes. The onVideoResult listener installed by initAdSdk clears the mark when a result
        // arrives.
        AdControl.getInstance().setVideoRewardActive(true);
        // When AdControl requires a click for the reward, a long toast tells the user to click the
        // ad.
        if (AdControl.getInstance().getVideoClickReward()) {
            Toast.makeText(ASCAdManager.getInstance().getContext(), "点击广告才能获得提示，记得点击哦！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 获取视频广告是否加载成功
     *
     * @return 是否成功
     */
    public boolean getVideoFlag() {
        Log.d(TAG, "============ getVideoFlag");
        boolean isback = false;
        // Starts from the readiness of the native or plain video, chosen the same way as
        // showVideo's code 0 case.
        if (AdControl.getInstance().getNativeVideoEnable()) {
            isback = ASCAdNative.getInstance().getNativeVideoFlag();
        } else {
            isback = ASCAd.getInstance().getVideoFlag();
        }

        // A failing video control returns false whatever the readiness was.
        if (!AdControl.getInstance().getVideoControlPass()) {
            Log.d(TAG, "getVideoControlPass ===================== not pass");
            return false;
        }

        // With a ready video, the callback type can swap the answer for another ad kind's
        // readiness. For example, a ready video with type 1 returns the plain interstitial's flag,
        // so the result is false if that flag is false. Types 0, 3 and 6, and any other unlisted
        // code, keep the video result.
        if (isback) {
            int type = AdControl.getInstance().getVideoCallbackType();
            switch (type) {
                case ControlCode.AD_TYPE_NONE_CODE:
                    break;
                case ControlCode.AD_TYPE_INTERS_CODE:
                    isback = ASCAd.getInstance().getIntersFlag();
                    break;
                case ControlCode.AD_TYPE_SPLASH_CODE:
                    isback = ASCAd.getInstance().getSplashFlag();
                    break;
                case ControlCode.AD_TYPE_NATIVE_INTERS_CODE:
                    isback = ASCAdNative.getInstance().getNativeIntersFlag();
                    break;
                case ControlCode.AD_TYPE_NATIVE_SPLASH_CODE:
                    isback = ASCAdNative.getInstance().getNativeSplashFlag();
                    break;
                default:
                    break;
            }
        }

        return isback;
    }

    /**
     * 获取激励视频广告是否加载成功
     *
     * @return 是否成功
     */
    public boolean getElectFlag() {
        // This and the rewarded, GIF and feed calls below go straight to their plugin singletons
        // without any AdControl check.
        return ASCElect.getInstance().getElectFlag();
    }

    /**
     * 显示激励视频广告
     *
     * @param str 回调字段
     */
    public void showElect(String str) {
        ASCElect.getInstance().showElect(str);
    }

    /**
     * 开启Gif看视频
     * @param x 位置
     * @param y 位置
     */
    public void showElectGif(float x, float y) {
        ASCElectGif.getInstance().showElectGif(x, y);
    }

    /**
     * 隐藏Gif看视频
     */
    public void hideElectGif() {
        ASCElectGif.getInstance().hideElectGif();
    }

    /**
     * 获取信息流广告是否加载成功
     *
     * @return 是否成功
     */
    public boolean getFeedFlag() {
        return ASCFeed.getInstance().getFeedFlag();
    }

    /**
     * 显示信息流广告
     * @param x 位置
     * @param y 位置
     */

    public void showFeed(float x, float y) {
        ASCFeed.getInstance().showFeed(x, y);
    }

    /**
     * 隐藏信息流
     */
    public void hideFeed() {
        ASCFeed.getInstance().hideFeed();
    }
}
