/*
 * Shows the elect view through an IElect plugin from AdPluginFactory. The reasons "finished" and
 * "click" always show it. Any other reason shows it only when AdControl's ratio check allows, and
 * nothing happens without a plugin.
 */
package com.sollaza.adsdk.adsdk.plugin;

import android.os.Handler;

import com.sollaza.adsdk.IElect;
import com.sollaza.adsdk.base.AdPluginFactory;
import com.sollaza.adsdk.control.AdControl;
import com.sollaza.sdk.log.Log;

public class ASCElect {

    private static ASCElect instance;
    private IElect electPlugin;

    public static ASCElect getInstance() {
        if (instance == null) {
            instance = new ASCElect();
        }
        return instance;
    }

    private ASCElect() {

    }

    public void init(){
        electPlugin = (IElect) AdPluginFactory.getInstance().initPlugin(IElect.PLUGIN_TYPE);
        Log.d("ASCSDK", "==================== IElect");
    }

    public void showElect(String showObj) {
        Log.d("ASCSDK", "============= showElect type : " + showObj);
        if (electPlugin == null) return;
        // showObj must not be null, because equals is called on it.
        if (showObj.equals("finished") || showObj.equals("click")) {
            electPlugin.showElect();
        }
        else {
            if (AdControl.getInstance().isElectCanShowForRatio()) { // 获取本次开关
                electPlugin.showElect();
            }
        }
    }

    public boolean getElectFlag() {
        Log.d("ASCSDK", "============= getElectFlag");
        if (electPlugin == null) return false;
        // Once a plugin is present, the answer comes from AdControl's main flag rather than from
        // the plugin.
        return AdControl.getInstance().getElectMainFlag();
    }

    public void initView(){
        Log.d("ASCSDK", "============= initView");
        if (electPlugin !=null){
            electPlugin.initElect();
        }
    }

    public void testDelayToShow() {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one. After 5000 ms it shows with "finished", which skips the ratio check.
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                showElect("finished");
            }
        };

        handler.postDelayed(r, 5000);
    }
}
