/*
 * Holds per-user ad statistics: an online time plus show and click counts for banner,
 * interstitial, video and splash. Each of these is kept in both a native and a standard variant,
 * sixteen counters in all. Every field starts at 0 and changes only through its setter, with no
 * checks on range or sign. toString writes all seventeen fields as one JSON object by plain
 * concatenation, so its output can be read back with new JSONObject.
 */
package com.sollaza.adsdk.utils;

public class UserAdData {
	/**
	 * Stored exactly as given; the class applies no unit or bound.
	 */
	private int onlineTime;
	/**
	 * The native counters come first in toString output, ahead of the standard ones, although
	 * their accessors are declared after them.
	 */
	private int nativeBannerShowNum;
	private int nativeBannerClickNum;
	private int nativeIntersShowNum;
	private int nativeIntersClickNum;
	private int nativeVideoShowNum;
	private int nativeVideoClickNum;
	private int nativeSplashShowNum;
	private int nativeSplashClickNum;
	private int bannerShowNum;
	private int bannerClickNum;
	private int intersShowNum;
	private int intersClickNum;
	private int videoShowNum;
	private int videoClickNum;
	private int splashShowNum;
	private int splashClickNum;
	
	/**
	 * Getters return the raw field; no rate or total is derived here.
	 */
	public int getOnlineTime() {
		return onlineTime;
	}
	
	/**
	 * No validation; negative or overflowed values are kept and serialized.
	 */
	public void setOnlineTime(int onlineTime) {
		this.onlineTime = onlineTime;
	}
	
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
	 * Because this overrides toString, logging or concatenating the object also yields this JSON.
	 */
	@Override
	public String toString() {
		// All values are ints, so nothing needs quoting or escaping. For example, with onlineTime
		// 30, bannerShowNum 2 and the rest 0, the output begins
		// {"onlineTime":30,"nativeBannerShowNum":0 and later contains "bannerShowNum":2. A new
		// field left off this chain is missing from the JSON.
		return "{\"onlineTime\":" + onlineTime
				+ ",\"nativeBannerShowNum\":" + nativeBannerShowNum
				+ ",\"nativeBannerClickNum\":" + nativeBannerClickNum
				+ ",\"nativeIntersShowNum\":" + nativeIntersShowNum
				+ ",\"nativeIntersClickNum\":" + nativeIntersClickNum
				+ ",\"nativeVideoShowNum\":" + nativeVideoShowNum
				+ ",\"nativeVideoClickNum\":" + nativeVideoClickNum
				+ ",\"nativeSplashShowNum\":" + nativeSplashShowNum
				+ ",\"nativeSplashClickNum\":" + nativeSplashClickNum
				+ ",\"bannerShowNum\":" + bannerShowNum
				+ ",\"bannerClickNum\":" + bannerClickNum
				+ ",\"intersShowNum\":" + intersShowNum
				+ ",\"intersClickNum\":" + intersClickNum 
				+ ",\"videoShowNum\":" + videoShowNum
				+ ",\"videoClickNum\":" + videoClickNum
				+ ",\"splashShowNum\":" + splashShowNum
				+ ",\"splashClickNum\":" + splashClickNum
				+ "}";
	}
}
