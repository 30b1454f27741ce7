/*
 * Numeric ad-type codes, with 0 meaning no type, that AdControl returns to say which ad kind,
 * plain or native, fills a slot.
 */
package com.sollaza.adsdk.control;

public class ControlCode {
    public static final int AD_TYPE_NONE_CODE = 0;
    public static final int AD_TYPE_INTERS_CODE = 1;
    public static final int AD_TYPE_SPLASH_CODE = 2;
    public static final int AD_TYPE_VIDEO_CODE = 3;

    public static final int AD_TYPE_NATIVE_INTERS_CODE = 4;
    public static final int AD_TYPE_NATIVE_SPLASH_CODE = 5;
    public static final int AD_TYPE_NATIVE_VIDEO_CODE = 6;
}
