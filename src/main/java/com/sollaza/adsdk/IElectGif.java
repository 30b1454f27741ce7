/*
 * Plugin contract of type 103: init, scaled show, hide.
 */
package com.sollaza.adsdk;

public interface IElectGif {
    public int PLUGIN_TYPE = 103;

    public void initElect();
    public void showElectGif(float scaleX,float scaleY);
    public void hideElectGif();
}
