/*
 * Plugin contract of type 104: show with scale and angle, hide, flag query.
 */
package com.sollaza.adsdk;

public interface IFeed {
    public int PLUGIN_TYPE = 104;

    public void showFeed(float scale, float angle);

    public void hideFeed();

    public boolean getFeedFlag();

}
