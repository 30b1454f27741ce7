package com.sollaza.adsdk.adsdk.base;

/**
 * Plugin type ids.
 */
public class AdConstants {
    public static final int PLUGIN_TYPE_ADS        = 100;//ASCAd Base Ad sdk 基础广告插件
    public static final int PLUGIN_TYPE_AD_NATIVE  = 101;//ASCAdNative Base Native Ad sdk 基础原生广告
    public static final int PLUGIN_TYPE_ELECT      = 102;//ASCElect Electron ad 电子广告
    public static final int PLUGIN_TYPE_ELECT_GIF  = 103;//ASCElectGif Electron gif ad 电子广告gif
    public static final int PLUGIN_TYPE_FEED       = 104;//ASCFeed Base Feed ad sdk
}
