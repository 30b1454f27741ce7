/*
 * Shows and hides an animated elect view at a given position through an IElectGif plugin from
 * AdPluginFactory. It reports whether the view may appear by combining two AdControl flags.
 * Without a plugin, every call is a no-op and the flag is false.
 */
package com.sollaza.adsdk.adsdk.plugin;

import com.sollaza.adsdk.IElectGif;
import com.sollaza.adsdk.base.AdPluginFactory;
import com.sollaza.adsdk.control.AdControl;
import com.sollaza.sdk.log.Log;

public class ASCElectGif {

	private static ASCElectGif instance;
	private IElectGif electPlugin;
	
	public static ASCElectGif getInstance() {
		if (instance == null) {
			instance = new ASCElectGif();
		}
		return instance;
	}
	
	private ASCElectGif() {
		
	}
	
	public void init(){
        electPlugin = (IElectGif) AdPluginFactory.getInstance().initPlugin(IElectGif.PLUGIN_TYPE);
		Log.d("ASCSDK", "==================== IElectGif");
    }
    
    public void showElectGif(float posX, float posY) {
		Log.d("ASCSDK", "============= showElect x : " +posX+ " y : " +posY);
		if (electPlugin == null) return;
		electPlugin.showElectGif(posX, posY);
	}
	
	public boolean getElectFlag() {
		Log.d("ASCSDK", "============= getElectFlag");
		if (electPlugin == null) return false;
		// The non-short-circuit & calls both getters every time; the result is true only when both
		// flags are true.
		boolean isBack = AdControl.getInstance().getElectMainFlag() & AdControl.getInstance().getElectGifFlag();
		Log.d("ASCSDK", "============= getElectFlag : " + isBack);
		return isBack;
	}

	public void initView(){
		Log.d("ASCSDK", "============= initView");
		if (electPlugin !=null){
			electPlugin.initElect();
		}
	}

	public void hideElectGif() {
		Log.d("ASCSDK", "============= hideElectGif");
		if (electPlugin != null) electPlugin.hideElectGif();
	}
}
