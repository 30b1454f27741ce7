/*
 * Per-format result callbacks, registered through ASCAdManager.setSDKListener; ASCAdPlatform
 * implements them.
 */
package com.sollaza.adsdk.base;

public interface IASCSDKAdListener {
    public void onBannerResult(String ret);
    public void onIntersResult(String ret);
    public void onSplashResult(String ret);
    public void onVideoResult(String ret);
}
