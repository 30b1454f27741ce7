/*
 * Contract for a plugin that initializes and then shows Elect content, tagged with plugin type
 * 102.
 */
package com.sollaza.adsdk;

public interface IElect {

    int PLUGIN_TYPE = 102;

    //初始化Elect
    void initElect();

    //显示Elect
    void showElect();
}
