/*
 * Lazily created singleton that forwards banner, interstitial, splash and video ad requests to one
 * IAd plugin, which AdPluginFactory supplies for IAd.PLUGIN_TYPE. init must run first. Until it
 * does, adPlugin is null: each call only logs, and the flag getters and isSupport return false.
 * The same holds after init if no plugin is found and the ASCAdManager ad switch is off. If no
 * plugin is found but the switch is on, a SimpleDefaultAd takes the plugin's place, so the rest of
 * the class needs no separate default path.
 */
package com.sollaza.adsdk.plugin;

import com.sollaza.adsdk.ASCAdManager;
import com.sollaza.adsdk.IAd;
import com.sollaza.adsdk.base.AdPluginFactory;
import com.sollaza.adsdk.impl.SimpleDefaultAd;
import com.sollaza.sdk.log.Log;

public class ASCAd {
	
    private static ASCAd instance = null;
    /**
     * Set only by init; every public method checks it for null before delegating.
     */
    private IAd adPlugin = null;
    
    private ASCAd() {
    	
    }
    
    public static ASCAd getInstance() {
        if (instance == null) {
        	instance = new ASCAd();
		}
        
        return instance;
	}
    
    /**
     * A later call repeats the factory lookup and replaces whatever plugin or default was set
     * before.
     */
    public void init() {
    	adPlugin = (IAd)AdPluginFactory.getInstance().initPlugin(IAd.PLUGIN_TYPE);
    	Log.d("ASCSDK_AD", "ad ===================== plugin");
    	
    	//没有广告插件且广告开关打开时，使用默认的广告实现类
        if(null == adPlugin && ASCAdManager.getInstance().isAdOpenFlag()) {
        	adPlugin = new SimpleDefaultAd();
        }
    }
    
    /**
     * Lets callers ask whether the active plugin implements a named method before relying on it.
     */
    public boolean isSupport(String functionName) 
	{    	
		if(adPlugin != null )
		{
			return adPlugin.isSupportMethod(functionName);
		}
		
		return false;
	}
    
    public void showBanner() {
    	Log.d("ASCSDK_AD", "showBanner ===================== ");
        if (adPlugin == null)
            return ;
        
        adPlugin.showBanner();
    }
    
    public void hideBanner() {
    	Log.d("ASCSDK_AD", "hideBanner ===================== ");
        if (adPlugin == null)
            return ;
        
        adPlugin.hideBanner();
    }
    
    public void showInters() {
    	Log.d("ASCSDK_AD", "showInters ===================== ");
        if (adPlugin == null)
            return ;
        
        adPlugin.showInters();
    }
    
    /**
     * False here means either that no plugin exists or that the plugin reported false; callers
     * cannot tell the two apart.
     */
    public boolean getIntersFlag() {
    	Log.d("ASCSDK_AD", "getIntersFlag ===================== ");
        if (adPlugin == null)
            return false;
        
		return adPlugin.getIntersFlag();
    }
    
    public void showSplash() {
    	Log.d("ASCSDK_AD", "showSplash ===================== ");
        if (adPlugin == null)
            return ;
        
        adPlugin.showSplash();
    }
    
    public boolean getSplashFlag() {
    	Log.d("ASCSDK_AD", "getSplashFlag ===================== ");
        if (adPlugin == null)
            return false;
        
		return adPlugin.getSplashFlag();
    }
    
    public void showVideo() {
    	Log.d("ASCSDK_AD", "showVideo ===================== ");
        if (adPlugin == null)
            return ;
        
        adPlugin.showVideo();
    }
    
    public boolean getVideoFlag() {
    	Log.d("ASCSDK_AD", "getVideoFlag ===================== ");
        if (adPlugin == null)
            return false;
        
		return adPlugin.getVideoFlag();
    }
}
