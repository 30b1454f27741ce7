/*
 * Shows and hides a feed ad through an IFeed plugin from AdPluginFactory, sized by width and
 * height rates. It reports the ad as ready only when a plugin exists, AdControl enables feeds, and
 * the plugin's own flag is true.
 */
package com.sollaza.adsdk.adsdk.plugin;

import com.sollaza.adsdk.IFeed;
import com.sollaza.adsdk.base.AdPluginFactory;
import com.sollaza.adsdk.control.AdControl;
import com.sollaza.sdk.log.Log;

public class ASCFeed {

    private static ASCFeed instance;
    private IFeed feedPlugin;

    public static ASCFeed getInstance() {
        if (instance == null) {
            instance = new ASCFeed();
        }
        return instance;
    }

    private ASCFeed() {

    }

    public void init() {
        feedPlugin = (IFeed) AdPluginFactory.getInstance().initPlugin(IFeed.PLUGIN_TYPE);
        Log.d("ASCSDK", "==================== IFeed");
    }

    public void showFeed(float width_rate, float height_rate) {
        Log.d("ASCSDK", "============= showFeed x : " + width_rate + " y : " + height_rate);
        if (feedPlugin == null) return;
        // The rates are passed on as given, though the log labels them x and y.
        feedPlugin.showFeed(width_rate, height_rate);
    }

    public boolean getFeedFlag() {
        Log.d("ASCSDK", "============= getFeedFlag");
        // With no plugin the || short-circuits, so AdControl is not consulted.
        if (feedPlugin == null || !AdControl.getInstance().getFeedEnable())
            return false;
        return feedPlugin.getFeedFlag();
    }

    public void hideFeed() {
        Log.d("ASCSDK", "============= hideFeed");
        if (feedPlugin == null) return;
        feedPlugin.hideFeed();
    }
}
