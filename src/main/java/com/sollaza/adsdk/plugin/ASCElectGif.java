/*
 * Lazily created singleton that wraps the IElectGif plugin from AdPluginFactory. It forwards show,
 * hide and view-initialisation calls to that plugin. Without a plugin these calls only log, and
 * getElectFlag returns false. Availability combines two AdControl flags rather than asking the
 * plugin.
 */
package com.sollaza.adsdk.plugin;

import com.sollaza.adsdk.IElectGif;
import com.sollaza.adsdk.base.AdPluginFactory;
import com.sollaza.adsdk.control.AdControl;
import com.sollaza.sdk.log.Log;

public class ASCElectGif {
	
    private static ASCElectGif instance = null;
    private IElectGif electPlugin = null;
    
    private ASCElectGif() {
    	
    }
    
    public static ASCElectGif getInstance() {
        if (instance == null) {
        	instance = new ASCElectGif();
		}
        
        return instance;
	}
    
    public void init() {
    	electPlugin = (IElectGif)AdPluginFactory.getInstance().initPlugin(IElectGif.PLUGIN_TYPE);
		Log.d("ASCSDK", "==================== IElectGif");
    }
    
    /**
     * The position goes to the plugin unchanged.
     */
    public void showElectGif(float px,float py) {
	Log.d("ASCSDK", "============= showElect x : " + px + " y : " + py);
        if (electPlugin == null)
            return ;
        
        electPlugin.showElectGif(px, py);
    }
    
    public boolean getElectFlag() {
    	Log.d("ASCSDK", "============= getElectFlag");
        if (electPlugin == null)
            return false;
			
			// Non-short-circuit & calls both AdControl getters every time. The result is true only
			// when the main elect flag and the gif flag are both true.
			boolean flag = AdControl.getInstance().getElectMainFlag() & AdControl.getInstance().getElectGifFlag();
			
        	Log.d("ASCSDK", "============= getElectFlag : " + flag);
		return flag;
    }
    
    public void initView() {
    	Log.d("ASCSDK", "============= initView");
    	if (electPlugin != null) {
    		electPlugin.initElect();
		}
    }
    
    public void hideElectGif() {
    	Log.d("ASCSDK", "============= hideElectGif");
    	if (electPlugin != null) {
    		electPlugin.hideElectGif();
		}
    }
}
