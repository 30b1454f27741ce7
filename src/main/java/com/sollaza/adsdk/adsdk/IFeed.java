/*
 * Contract for a native feed ad plugin: query its flag, show it at raw coordinates, or hide it.
 */
package com.sollaza.adsdk.adsdk;

public interface IFeed {

    int PLUGIN_TYPE = 104;

    //返回原生feed标识
    boolean getFeedFlag();

    //在指定位置显示feed广告
    void showFeed(float rawx,float rawy);

    //隐藏feed广告
    void hideFeed();
}
