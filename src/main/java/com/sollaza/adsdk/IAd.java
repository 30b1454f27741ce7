/*
 * Contract for an ad plugin of type 100: show calls for banner, interstitial, splash and video,
 * with a boolean flag query for the last three.
 */
package com.sollaza.adsdk;

public interface IAd {
    public int PLUGIN_TYPE = 100;

    public void showBanner();
    public void hideBanner();
    public void showInters();
    public boolean getIntersFlag();
    public void showSplash();
    public boolean getSplashFlag();
    public void showVideo();
    public boolean getVideoFlag();
    public boolean isSupportMethod(String msg);
}
