/*
 * Receives the result string for each video, interstitial, splash and banner ad event.
 */
package com.sollaza.adsdk.platform;

public interface ASCAdInitListener {

    void onVideoResult(String result);

    void onIntersResult(String result);

    void onSplashResult(String result);

    void onBannerResult(String result);
}
