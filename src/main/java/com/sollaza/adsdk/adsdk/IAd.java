/*
 * Contract for a standard ad plugin: show or hide a banner, and show interstitial, splash and
 * video ads, each with a status query.
 */
package com.sollaza.adsdk.adsdk;

public interface IAd {

    int PLUGIN_TYPE = 100;

    //显示banner广告
    void showBanner();

    //隐藏banner广告
    void hideBanner();

    //播放插屏广告
    void showInters();

    //查询插屏广告状态
    boolean getIntersFlag();

    //显示开屏广告
    void showSplash();

    //查询开屏广告状态
    boolean getSplashFlag();

    //播放激励视频广告
    void showVideo();

    //查询视频广告状态
    boolean getVideoFlag();

    boolean isSupportMethod(String methodName);
}
