/*
 * Lazily created singleton that forwards native banner, interstitial, splash and video calls to
 * the IAdNative plugin that AdPluginFactory returns for IAdNative.PLUGIN_TYPE. init performs the
 * lookup and records in isHave whether a plugin was found. Each ad kind has load, show and hide
 * calls plus a flag query, and banners also take a position. Without a plugin every call only
 * logs, and the flag queries return false. No default implementation is used here, unlike ASCAd.
 */
package com.sollaza.adsdk.plugin;

import com.sollaza.adsdk.IAdNative;
import com.sollaza.adsdk.base.AdPluginFactory;
import com.sollaza.sdk.log.Log;

public class ASCAdNative {
	
    private static ASCAdNative instance = null;
    /**
     * Null until init finds a plugin; each method below returns early while it is null.
     */
    private IAdNative adnPlugin = null;
    /**
     * Set to true by init when a plugin is found and never set back to false. A later init that
     * finds nothing leaves it true even though adnPlugin becomes null.
     */
    private boolean isHave = false;
    
    private ASCAdNative() {
    	
    }
    
    public static ASCAdNative getInstance() {
        if (instance == null) {
        	instance = new ASCAdNative();
		}
        
        return instance;
	}
    
    public void init() {
    	adnPlugin = (IAdNative)AdPluginFactory.getInstance().initPlugin(IAdNative.PLUGIN_TYPE);
    	
        if (adnPlugin != null)
        {
        	isHave =true;
        }
    }
    
    /**
     * Lets callers check for native ad support up front instead of relying on the silent no-op
     * behaviour of the other methods.
     */
    public boolean isHave()
    {
    	return isHave;
    }
    
    /**
     * Each load call asks the plugin to fetch an ad; whether a later show waits for it is up to
     * the plugin.
     */
    public void loadNativeAdBanner() {
    	Log.d("ASCSDK_AD", "============= loadNativeAdBanner");
        if (adnPlugin == null)
            return ;
        
        adnPlugin.loadNativeAdBanner();
    }
    
    public void showNativeBanner() {
    	Log.d("ASCSDK_AD", "============= showNativeBanner");
        if (adnPlugin == null)
            return ;
        adnPlugin.showNativeBanner();
    }
    
    public void hideNativeBanner() {
    	Log.d("ASCSDK_AD", "============= hideNativeBanner");
        if (adnPlugin == null)
            return ;
        adnPlugin.hideNativeBanner();
    }
    
    /**
     * The coordinates reach the plugin unchanged; their units and origin are defined by the
     * plugin.
     */
    public void setNativeBannerPos(float px, float py) {
    	Log.d("ASCSDK_AD", "============= setNativeBannerPos");
        if (adnPlugin == null)
            return ;
        adnPlugin.setNativeBannerPos(px,py);
    }
    
    public void loadNativeAdInters() {
    	Log.d("ASCSDK_AD", "============= loadNativeAdInters");
        if (adnPlugin == null)
            return ;
        adnPlugin.loadNativeAdInters();
    }
    
    public void showNativeAdInters() {
    	Log.d("ASCSDK_AD", "============= showNativeAdInters");
        if (adnPlugin == null)
            return ;
        adnPlugin.showNativeAdInters();
    }
    
    public void hideNativeAdInters() {
    	Log.d("ASCSDK_AD", "============= hideNativeAdInters");
        if (adnPlugin == null)
            return ;
        adnPlugin.hideNativeAdInters();
    }
    
    /**
     * Returns false with no plugin, so a missing plugin reads the same as an interstitial that is
     * not available.
     */
    public boolean getNativeIntersFlag() {
    	Log.d("ASCSDK_AD", "============= getNativeIntersFlag");
        if (adnPlugin == null)
            return false;
		return adnPlugin.getNativeIntersFlag();
    }
    
    public void loadNativeAdSplash() {
    	Log.d("ASCSDK_AD", "============= loadNativeAdSplash");
        if (adnPlugin == null)
            return ;
        adnPlugin.loadNativeAdSplash();
    }
    
    public void showNativeAdSplash() {
    	Log.d("ASCSDK_AD", "============= showNativeAdSplash");
        if (adnPlugin == null)
            return ;
        adnPlugin.showNativeAdSplash();
    }
    
    public void hideNativeAdSplash() {
    	Log.d("ASCSDK_AD", "============= hideNativeAdSplash");
        if (adnPlugin == null)
            return ;
        adnPlugin.hideNativeAdSplash();
    }
    
    public boolean getNativeSplashFlag() {
    	Log.d("ASCSDK_AD", "============= getNativeSplashFlag");
        if (adnPlugin == null)
            return false;
		return adnPlugin.getNativeSplashFlag();
    }
    
    public void loadNativeAdVideo() {
    	Log.d("ASCSDK_AD", "============= loadNativeAdVideo");
        if (adnPlugin == null)
            return ;
        adnPlugin.loadNativeAdVideo();
    }
    
    public void showNativeAdVideo() {
    	Log.d("ASCSDK_AD", "============= showNativeAdVideo");
        if (adnPlugin == null)
            return ;
        adnPlugin.showNativeAdVideo();
    }
    
    public void hideNativeAdVideo() {
    	Log.d("ASCSDK_AD", "============= hideNativeAdVideo");
        if (adnPlugin == null)
            return ;
        adnPlugin.hideNativeAdVideo();
    }
    
    public boolean getNativeVideoFlag() {
    	Log.d("ASCSDK_AD", "============= getNativeVideoFlag");
        if (adnPlugin == null)
            return false;
		return adnPlugin.getNativeVideoFlag();
    }
}
