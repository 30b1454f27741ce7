package com.sollaza.adsdk.base;

import android.content.Context;

import com.sollaza.sdk.log.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Creates the ad plugins that the app lists in its assets file asc_ad_plugins.properties, one
 * "pluginId=class name" line each (ids as in each plugin interface's PLUGIN_TYPE). A missing
 * file means no plugins.
 */
public class AdPluginFactory {
    private static final String TAG = "ASCSDK_AD";
    private static final String PLUGIN_CONFIG = "asc_ad_plugins.properties";
    private static AdPluginFactory instance;
    private final Properties plugins = new Properties();

    public static AdPluginFactory getInstance() {
        if (instance == null) {
            instance = new AdPluginFactory();
        }
        return instance;
    }

    public void loadPluginInfo(Context context) {
        plugins.clear();
        try {
            InputStream in = context.getAssets().open(PLUGIN_CONFIG);
            try {
                plugins.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.d(TAG, "no ad plugin list: " + e.getMessage());
        }
    }

    /**
     * Returns a new instance of the class listed under pluginId, or null when none is listed or it
     * can't be made.
     */
    public Object initPlugin(int pluginId) {
        String className = plugins.getProperty(String.valueOf(pluginId));
        if (className == null || className.trim().length() == 0) {
            Log.d(TAG, "no ad plugin listed for " + pluginId);
            return null;
        }
        try {
            return Class.forName(className.trim()).newInstance();
        } catch (Exception e) {
            Log.e(TAG, "ad plugin " + pluginId + " can't be made: " + e);
            return null;
        }
    }
}
