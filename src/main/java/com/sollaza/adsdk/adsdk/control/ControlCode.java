/*
 * Integer codes for the ad formats (base and native interstitial, splash and video) that
 * ASCAdPlatform switches on to pick which plugin call to make; 0 means no specific type.
 */
package com.sollaza.adsdk.adsdk.control;

public class ControlCode {
    public static final int AD_TYPE_NONE_CODE         = 0;
    public static final int AD_TYPE_INTERS_CODE       = 1;//插屏
    public static final int AD_TYPE_SPLASH_CODE       = 2;//开屏
    public static final int AD_TYPE_VIDEO_CODE        = 3;//视频
    public static final int AD_TYPE_NATIVE_INTERS_CODE = 4;//原生插屏
    public static final int AD_TYPE_NATIVE_SPLASH_CODE = 5;//原生开屏
    public static final int AD_TYPE_NATIVE_VIDEO_CODE = 6;//原生视频
}
