/*
 * Lazily created singleton that wraps the IElect plugin from AdPluginFactory and decides when
 * showElect actually reaches it. Some request types always show. All other types go through the
 * ratio check in AdControl. The flag reported to callers comes from AdControl, and the plugin's
 * presence only gates it.
 */
package com.sollaza.adsdk.plugin;

import android.os.Handler;

import com.sollaza.adsdk.IElect;
import com.sollaza.adsdk.base.AdPluginFactory;
import com.sollaza.adsdk.control.AdControl;
import com.sollaza.sdk.log.Log;

public class ASCElect {
	
    private static ASCElect instance = null;
    private IElect electPlugin = null;
    
    private ASCElect() {
    	
    }
    
    public static ASCElect getInstance() {
        if (instance == null) {
        	instance = new ASCElect();
		}
        
        return instance;
	}
    
    public void init() {
    	electPlugin = (IElect)AdPluginFactory.getInstance().initPlugin(IElect.PLUGIN_TYPE);
		Log.d("ASCSDK", "==================== IElect");
    }
    
    /**
     * A types value of "finished" or "click" always shows. Any other value, for example "pause",
     * shows only when isElectCanShowForRatio passes. types must not be null, because equals is
     * called on it.
     */
    public void showElect(String types) {
    	Log.d("ASCSDK", "============= showElect type : " + types);
        if (electPlugin == null)
            return ;
        
        
        if (types.equals("finished") || types.equals("click")) {
			electPlugin.showElect();
		}
        else if (AdControl.getInstance().isElectCanShowForRatio()) {
        	electPlugin.showElect();
		}
    }
    
    /**
     * The plugin is not asked here. With a plugin present, the result is exactly AdControl's main
     * elect flag.
     */
    public boolean getElectFlag() {
    	Log.d("ASCSDK", "============= getElectFlag");
        if (electPlugin == null)
            return false;
        
		return AdControl.getInstance().getElectMainFlag();
    }
    
    //测试提出任务加入队列
    public void testDelayToShow() {
		// A Handler created with no arguments binds to the calling thread's Looper, so this must
		// run on such a thread. After 5000 ms it shows with type "finished", which bypasses the
		// ratio check.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				showElect("finished");
			}
		}, 5*1000);
    }
    
    public void initView() {
    	Log.d("ASCSDK", "============= initView");
    	if (electPlugin != null) {
    		electPlugin.initElect();
		}
    }
}
