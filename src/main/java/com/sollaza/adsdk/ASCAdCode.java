/*
 * Result codes that onBackResult turns into the video, interstitial, splash or banner listener
 * callback.
 */
package com.sollaza.adsdk;

public class ASCAdCode {
    public static final int CODE_REWARD_VIDEO = 100;
    public static final int CODE_REWARD_INTERS = 101;
    public static final int CODE_REWARD_SPLASH = 102;
    public static final int CODE_BANNER_SHOW = 103;
}
