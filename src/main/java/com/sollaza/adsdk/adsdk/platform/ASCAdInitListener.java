/*
 * Game-side callbacks that receive each ad format's result string, relayed by
 * ASCAdPlatform.initAdSdk.
 */
package com.sollaza.adsdk.adsdk.platform;

public interface ASCAdInitListener {
    public void onVideoResult(String ret);
    public void onIntersResult(String ret);
    public void onSplashResult(String ret);
    public void onBannerResult(String ret);
}
