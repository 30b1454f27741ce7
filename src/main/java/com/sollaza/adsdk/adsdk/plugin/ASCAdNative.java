/*
 * Forwards native-ad requests for four formats (banner, interstitial, splash and video) to an
 * IAdNative plugin that init asks AdPluginFactory for. Each format has load, show and hide calls
 * plus a flag query, and the banner can also be positioned. There is no fallback plugin here. When
 * the factory returns null, every call only logs and returns, and each flag query returns false.
 * isHave lets callers learn whether a plugin was found without calling into it.
 */
package com.sollaza.adsdk.adsdk.plugin;

import com.sollaza.adsdk.IAdNative;
import com.sollaza.adsdk.base.AdPluginFactory;
import com.sollaza.sdk.log.Log;

public class ASCAdNative {

    private static ASCAdNative instance;
    private IAdNative adnPlugin;
    /**
     * Starts false and becomes true only when init obtains a plugin; nothing in this class sets it
     * back to false.
     */
    private boolean isHave = false;

    public static ASCAdNative getInstance() {
        if (instance == null) {
            instance = new ASCAdNative();
        }
        return instance;
    }

    private ASCAdNative() {

    }

    public void init() {
        // The cast assumes the factory hands back an IAdNative for this plugin type; any other
        // non-null type would throw ClassCastException here.
        adnPlugin = (IAdNative) AdPluginFactory.getInstance().initPlugin(IAdNative.PLUGIN_TYPE);
        if(adnPlugin != null) isHave = true;
    }

    public boolean isHave() {
        return isHave;
    }

    public void loadNativeAdBanner() {
        Log.d("ASCSDK_AD", "============= loadNativeAdBanner");
        // Each method below logs first and checks the plugin second, so the log line appears even
        // when there is nothing to forward to.
        if (adnPlugin == null) return;
        adnPlugin.loadNativeAdBanner();
    }

    public void showNativeBanner() {
        Log.d("ASCSDK_AD", "============= showNativeBanner");
        if (adnPlugin == null) return;
        adnPlugin.showNativeBanner();
    }

    public void hideNativeBanner() {
        Log.d("ASCSDK_AD", "============= hideNativeBanner");
        if (adnPlugin == null) return;
        adnPlugin.hideNativeBanner();
    }

    /**
     * The coordinates are passed through unchanged; their units and origin are up to the plugin.
     */
    public void setNativeBannerPos(float posX, float posY) {
        Log.d("ASCSDK_AD", "============= setNativeBannerPos");
        if (adnPlugin == null) return;
        adnPlugin.setNativeBannerPos(posX, posY);
    }

    public void loadNativeAdInters() {
        Log.d("ASCSDK_AD", "============= loadNativeAdInters");
        if (adnPlugin == null) return;
        adnPlugin.loadNativeAdInters();
    }

    public void showNativeAdInters() {
        Log.d("ASCSDK_AD", "============= showNativeAdInters");
        if (adnPlugin == null) return;
        adnPlugin.showNativeAdInters();
    }

    public void hideNativeAdInters() {
        Log.d("ASCSDK_AD", "============= hideNativeAdInters");
        if (adnPlugin == null) return;
        adnPlugin.hideNativeAdInters();
    }

    public boolean getNativeIntersFlag() {
        Log.d("ASCSDK_AD", "============= getNativeIntersFlag");
        // False here means either no plugin or a plugin reporting not ready; callers can tell
        // these apart only through isHave.
        if (adnPlugin == null) return false;
        return adnPlugin.getNativeIntersFlag();
    }

    public void loadNativeAdSplash() {
        Log.d("ASCSDK_AD", "============= loadNativeAdSplash");
        if (adnPlugin == null) return;
        adnPlugin.loadNativeAdSplash();
    }

    public void showNativeAdSplash() {
        Log.d("ASCSDK_AD", "============= showNativeAdSplash");
        if (adnPlugin == null) return;
        adnPlugin.showNativeAdSplash();
    }

    public void hideNativeAdSplash() {
        Log.d("ASCSDK_AD", "============= hideNativeAdSplash");
        if (adnPlugin == null) return;
        adnPlugin.hideNativeAdSplash();
    }

    public boolean getNativeSplashFlag() {
        Log.d("ASCSDK_AD", "============= getNativeSplashFlag");
        if (adnPlugin == null) return false;
        return adnPlugin.getNativeSplashFlag();
    }

    public void loadNativeAdVideo() {
        Log.d("ASCSDK_AD", "============= loadNativeAdVideo");
        if (adnPlugin == null) return;
        adnPlugin.loadNativeAdVideo();
    }

    public void showNativeAdVideo() {
        Log.d("ASCSDK_AD", "============= showNativeAdVideo");
        if (adnPlugin == null) return;
        adnPlugin.showNativeAdVideo();
    }

    public void hideNativeAdVideo() {
        Log.d("ASCSDK_AD", "============= hideNativeAdVideo");
        if (adnPlugin == null) return;
        adnPlugin.hideNativeAdVideo();
    }

    public boolean getNativeVideoFlag() {
        Log.d("ASCSDK_AD", "============= getNativeVideoFlag");
        if (adnPlugin == null) return false;
        return adnPlugin.getNativeVideoFlag();
    }
}
