/*
 * Contract for an Elect animation plugin: initialize it, show it at raw coordinates, or hide it.
 */
package com.sollaza.adsdk.adsdk;

public interface IElectGif {

    int PLUGIN_TYPE = 103;

    //初始化Elect
    void initElect();

    //在指定位置显示Elect动图
    void showElectGif(float rawx,float rawy);

    //隐藏Elect动图
    void hideElectGif();
}
