/*
 * Result codes that ASCAdManager.onBackResult maps to the video, interstitial, splash and banner
 * listener callbacks.
 */
package com.sollaza.adsdk.adsdk;

public class ASCAdCode {
    public static final int CODE_REWARD_VIDEO = 100; // 激励视频广告播放完毕
    public static final int CODE_REWARD_INTERS = 101; // 插屏广告播放完毕
    public static final int CODE_REWARD_SPLASH = 102; // 开屏广告播放完毕
    public static final int CODE_BANNER_SHOW = 103; // banner广告是否展示
}
