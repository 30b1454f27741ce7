/*
 * Lazily created singleton that forwards feed show and hide requests, with a position, to the
 * IFeed plugin from AdPluginFactory. Availability requires both a plugin and AdControl's feed
 * switch; show and hide check only that the plugin exists.
 */
package com.sollaza.adsdk.plugin;

import com.sollaza.adsdk.IFeed;
import com.sollaza.adsdk.base.AdPluginFactory;
import com.sollaza.adsdk.control.AdControl;
import com.sollaza.sdk.log.Log;

public class ASCFeed {
    private static ASCFeed instance = null;
    private IFeed feedPlugin = null;

    private ASCFeed() {

    }

    public static ASCFeed getInstance() {
        if (instance == null) {
            instance = new ASCFeed();
        }

        return instance;
    }

    public void init() {
        feedPlugin = (IFeed)AdPluginFactory.getInstance().initPlugin(IFeed.PLUGIN_TYPE);
        Log.d("ASCSDK", "==================== IFeed");
    }

    public void showFeed(float px,float py) {
        Log.d("ASCSDK", "============= showFeed x : " + px + " y : " + py);
        if (feedPlugin == null)
            return ;

        feedPlugin.showFeed(px, py);
    }

    public boolean getFeedFlag() {
        Log.d("ASCSDK", "============= getFeedFlag");
        // The AdControl switch is checked before the plugin is consulted. If the switch is off,
        // the result is false whatever the plugin reports.
        if (feedPlugin == null || !AdControl.getInstance().getFeedEnable() )
            return false;

        return feedPlugin.getFeedFlag();
    }

    public void hideFeed() {
        Log.d("ASCSDK", "============= hideFeed");
        if (feedPlugin == null)
            return ;

        feedPlugin.hideFeed();
    }

}
