/*
 * Gives the app one shared entry point for banner, interstitial, splash and video ads by
 * forwarding each call to an IAd plugin chosen in init. The plugin comes from AdPluginFactory. If
 * the factory finds none, a SimpleDefaultAd is used instead, but only while ASCAdManager reports
 * ads as open. Until init has run, or when neither source yields a plugin, every show and hide
 * call does nothing and every query returns false.
 */
package com.sollaza.adsdk.adsdk.plugin;

import com.sollaza.adsdk.ASCAdManager;
import com.sollaza.adsdk.IAd;
import com.sollaza.adsdk.base.AdPluginFactory;
import com.sollaza.adsdk.impl.SimpleDefaultAd;
import com.sollaza.sdk.log.Log;

public class ASCAd {

    private static ASCAd instance;
    private IAd adPlugin;

    /**
     * Creates the instance on the first call and returns that same one afterwards; the null check
     * and assignment are not synchronized.
     */
    public static ASCAd getInstance() {
        if (instance == null) {
            instance = new ASCAd();
        }
        return instance;
    }

    private ASCAd() {

    }

    public void init(){
        // Calling init again replaces whatever plugin was held before.
        adPlugin = (IAd) AdPluginFactory.getInstance().initPlugin(IAd.PLUGIN_TYPE);
        Log.d("ASCSDK_AD", "ad ===================== plugin");
        if(adPlugin == null && ASCAdManager.getInstance().isAdOpenFlag()) {
            adPlugin = new SimpleDefaultAd();
        }

    }

    public boolean isSupport(String s) {
        // A missing plugin reports every method name as unsupported.
        if (adPlugin == null) return false;
        return adPlugin.isSupportMethod(s);
    }

    public void showBanner() {
        // Logging comes before the null check, so the call is logged even when there is no plugin
        // to forward to.
        Log.d("ASCSDK_AD", "showBanner ===================== ");
        if (adPlugin == null) return;
        adPlugin.showBanner();
    }

    public void hideBanner() {
        Log.d("ASCSDK_AD", "hideBanner ===================== ");
        if (adPlugin == null) return;
        adPlugin.hideBanner();
    }

    public void showInters() {
        Log.d("ASCSDK_AD", "showInters ===================== ");
        if (adPlugin == null) return;
        adPlugin.showInters();
    }

    public boolean getIntersFlag() {
        Log.d("ASCSDK_AD", "getIntersFlag ===================== ");
        if (adPlugin == null) return false;
        return adPlugin.getIntersFlag();
    }

    public void showSplash() {
        Log.d("ASCSDK_AD", "showSplash ===================== ");
        if (adPlugin == null) return;
        adPlugin.showSplash();
    }

    public boolean getSplashFlag() {
        Log.d("ASCSDK_AD", "getSplashFlag ===================== ");
        if (adPlugin == null) return false;
        return adPlugin.getSplashFlag();
    }

    public void showVideo() {
        Log.d("ASCSDK_AD", "showVideo ===================== ");
        if (adPlugin == null) return;
        adPlugin.showVideo();
    }

    public boolean getVideoFlag() {
        Log.d("ASCSDK_AD", "getVideoFlag ===================== ");
        if (adPlugin == null) return false;
        return adPlugin.getVideoFlag();
    }
}
