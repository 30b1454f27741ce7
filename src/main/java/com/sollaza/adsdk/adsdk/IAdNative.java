/*
 * Contract for a native ad plugin. Banner, interstitial, splash and video each have load, show and
 * hide calls, and all but banner have a status flag query. The banner's position is set from raw x
 * and y coordinates, and isSupportMethod answers by method name.
 */
package com.sollaza.adsdk.adsdk;

public interface IAdNative {

    int PLUGIN_TYPE = 101;

    //加载原生banner广告素材
    void loadNativeAdBanner();

    //显示原生banner广告
    void showNativeBanner();

    //隐藏原生banner广告
    void hideNativeBanner();

    //设置banner广告的展示位置
    void setNativeBannerPos(float rawx,float rawy);

    //加载原生插屏广告素材
    void loadNativeAdInters();

    //显示原生插屏广告
    void showNativeAdInters();

    //隐藏原生插屏广告
    void hideNativeAdInters();

    //返回原生插屏标识
    boolean getNativeIntersFlag();

    //加载原生开屏广告素材
    void loadNativeAdSplash();

    //显示原生开屏广告
    void showNativeAdSplash();

    //隐藏原生开屏广告
    void hideNativeAdSplash();

    //返回原生开屏标识
    boolean getNativeSplashFlag();

    //加载原生视频广告素材
    void loadNativeAdVideo();

    //显示原生视频广告
    void showNativeAdVideo();

    //隐藏原生视频广告
    void hideNativeAdVideo();

    //返回原生视频标识
    boolean getNativeVideoFlag();

    boolean isSupportMethod(String methodName);
}
