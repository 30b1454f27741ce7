/*
 * Contract for a native ad plugin of type 101. Banner, interstitial, splash and video each have
 * load, show and hide methods. Interstitial, splash and video also have a boolean flag query, and
 * the banner takes a position.
 */
package com.sollaza.adsdk;

public interface IAdNative {
    public int PLUGIN_TYPE = 101;

    public void loadNativeAdBanner();

    public void showNativeBanner();
    public void hideNativeBanner();
    /**
     * Takes the banner position as x and y floats.
     */
    public void setNativeBannerPos(float x,float y);
    public void loadNativeAdInters();
    public void showNativeAdInters();
    public void hideNativeAdInters();
    public boolean getNativeIntersFlag();

    public void loadNativeAdSplash();
    public void showNativeAdSplash();
    public void hideNativeAdSplash();
    public boolean getNativeSplashFlag();

    public void loadNativeAdVideo();
    public void showNativeAdVideo();
    public void hideNativeAdVideo();
    public boolean getNativeVideoFlag();

    public boolean isSupportMethod(String msg);
}
