/*
 * Holds seventeen int counters describing a user's ad activity. These are an online time plus
 * shown and clicked counts for banner, interstitial, video and splash ads, in two groups: one with
 * a native prefix and one without. Each counter starts at 0 and changes only through its setter,
 * which stores the value as given with no range or sign check. toString turns the whole object
 * into JSON text.
 */
package com.sollaza.adsdk.adsdk.utils;

/**
 * Has no synchronization, so setters called on one instance from several threads are not
 * coordinated.
 */
public class UserAdData {
    /*
     * 在线时长
     * */
    private int onlineTime;
    /*
     *   生成渠道 广告展示次数
     * */
    private int nativeBannerShowNum;
    /*
    *   生成渠道 广告点击次数
    * */
    private int nativeBannerClickNum;
    /*
    *   生成渠道 插屏广告
    * */
    private int nativeIntersShowNum;
    /**
     * Click counterpart of nativeIntersShowNum, covered by the comment above that field.
     */
    private int nativeIntersClickNum;
    /*
    *   生成渠道 视频广告
    * */
    private int nativeVideoShowNum;
    /**
     * Click counterpart of nativeVideoShowNum.
     */
    private int nativeVideoClickNum;
    /*
    *   生成渠道 开屏广告
    * */
    private int nativeSplashShowNum;
    /**
     * Click counterpart of nativeSplashShowNum.
     */
    private int nativeSplashClickNum;



//    --------------------   超端  ---------------------------
    /*
    *   超端 banner广告 展示
    * */
    private int bannerShowNum;
    /*
     *   超端 banner广告 点击
     * */
    private int bannerClickNum;
    /*
    *   超端 inters广告 展示
    * */
    private int intersShowNum;
    /*
     *   超端 inters广告 点击
     * */
    private int intersClickNum;
    /*
    *   超端 视频广告 展示
    * */
    private int videoShowNum;
    /*
     *   超端 视频广告 点击
     * */
    private int videoClickNum;
    /*
    *   超端 开屏广告 展示
    * */
    private int splashShowNum;
    /*
     *   超端 开屏广告 点击
     * */
    private int splashClickNum;

    /**
     * The unit of online time is not fixed by this class; whatever the caller stores is returned
     * and emitted unchanged.
     */
    public int getOnlineTime() {
        return onlineTime;
    }

    /**
     * Negative values are kept; for example, -5 later appears as "onlineTime":-5 in toString.
     */
    public void setOnlineTime(int onlineTime) {
        this.onlineTime = onlineTime;
    }

    /**
     * The accessors for the unprefixed group follow, each reading or writing exactly one field.
     */
    public int getBannerShowNum() {
        return bannerShowNum;
    }

    public void setBannerShowNum(int bannerShowNum) {
        this.bannerShowNum = bannerShowNum;
    }

    public int getBannerClickNum() {
        return bannerClickNum;
    }

    public void setBannerClickNum(int bannerClickNum) {
        this.bannerClickNum = bannerClickNum;
    }

    public int getIntersShowNum() {
        return intersShowNum;
    }

    public void setIntersShowNum(int intersShowNum) {
        this.intersShowNum = intersShowNum;
    }

    public int getIntersClickNum() {
        return intersClickNum;
    }

    public void setIntersClickNum(int intersClickNum) {
        this.intersClickNum = intersClickNum;
    }

    public int getVideoShowNum() {
        return videoShowNum;
    }

    public void setVideoShowNum(int videoShowNum) {
        this.videoShowNum = videoShowNum;
    }

    public int getVideoClickNum() {
        return videoClickNum;
    }

    public void setVideoClickNum(int videoClickNum) {
        this.videoClickNum = videoClickNum;
    }

    public int getSplashShowNum() {
        return splashShowNum;
    }

    public void setSplashShowNum(int splashShowNum) {
        this.splashShowNum = splashShowNum;
    }

    public int getSplashClickNum() {
        return splashClickNum;
    }

    public void setSplashClickNum(int splashClickNum) {
        this.splashClickNum = splashClickNum;
    }


    /**
     * Accessors for the native-prefixed group; toString emits these fields before the unprefixed
     * ones.
     */
    public int getNativeBannerShowNum() {
        return nativeBannerShowNum;
    }

    public void setNativeBannerShowNum(int nativeBannerShowNum) {
        this.nativeBannerShowNum = nativeBannerShowNum;
    }

    public int getNativeBannerClickNum() {
        return nativeBannerClickNum;
    }

    public void setNativeBannerClickNum(int nativeBannerClickNum) {
        this.nativeBannerClickNum = nativeBannerClickNum;
    }

    public int getNativeIntersShowNum() {
        return nativeIntersShowNum;
    }

    public void setNativeIntersShowNum(int nativeIntersShowNum) {
        this.nativeIntersShowNum = nativeIntersShowNum;
    }

    public int getNativeIntersClickNum() {
        return nativeIntersClickNum;
    }

    public void setNativeIntersClickNum(int nativeIntersClickNum) {
        this.nativeIntersClickNum = nativeIntersClickNum;
    }

    public int getNativeVideoShowNum() {
        return nativeVideoShowNum;
    }

    public void setNativeVideoShowNum(int nativeVideoShowNum) {
        this.nativeVideoShowNum = nativeVideoShowNum;
    }

    public int getNativeVideoClickNum() {
        return nativeVideoClickNum;
    }

    public void setNativeVideoClickNum(int nativeVideoClickNum) {
        this.nativeVideoClickNum = nativeVideoClickNum;
    }

    public int getNativeSplashShowNum() {
        return nativeSplashShowNum;
    }

    public void setNativeSplashShowNum(int nativeSplashShowNum) {
        this.nativeSplashShowNum = nativeSplashShowNum;
    }

    public int getNativeSplashClickNum() {
        return nativeSplashClickNum;
    }

    public void setNativeSplashClickNum(int nativeSplashClickNum) {
        this.nativeSplashClickNum = nativeSplashClickNum;
    }



    /**
     * Returns JSON instead of a debug string, so logging this object or concatenating it into text
     * prints JSON.
     */
    @Override
    public String toString() {
        // Builds the text by concatenation. Every value is an int, so no quoting or escaping is
        // needed, and the keys always come in this fixed order. A fresh object gives
        // {"onlineTime":0,"nativeBannerShowNum":0, ... ,"splashClickNum":0} with all seventeen
        // keys. A new field must be added here too, or it is left out of the output.
        return "{" +
                "\"onlineTime\":" + onlineTime +
                ",\"nativeBannerShowNum\":" + nativeBannerShowNum +
                ",\"nativeBannerClickNum\":" + nativeBannerClickNum +

                ",\"nativeIntersShowNum\":" + nativeIntersShowNum +
                ",\"nativeIntersClickNum\":" + nativeIntersClickNum +

                ",\"nativeVideoShowNum\":" + nativeVideoShowNum +
                ",\"nativeVideoClickNum\":" + nativeVideoClickNum +

                ",\"nativeSplashShowNum\":" + nativeSplashShowNum +
                ",\"nativeSplashClickNum\":" + nativeSplashClickNum +

                ",\"bannerShowNum\":" + bannerShowNum +
                ",\"bannerClickNum\":" + bannerClickNum +

                ",\"intersShowNum\":" + intersShowNum +
                ",\"intersClickNum\":" + intersClickNum +

                ",\"videoShowNum\":" + videoShowNum +
                ",\"videoClickNum\":" + videoClickNum +

                ",\"splashShowNum\":" + splashShowNum +
                ",\"splashClickNum\":" + splashClickNum +
                '}';
    }
}
