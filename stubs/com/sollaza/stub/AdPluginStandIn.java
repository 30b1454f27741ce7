/*
 * Stand-in for the ad networks' plugins (native 101, elect 102, elect gif 103, feed 104), which
 * can't be had. Each show or hide call shows a toast naming the call and its arguments; each load
 * marks its format ready.
 */
package com.sollaza.stub;

import android.widget.Toast;

import com.sollaza.adsdk.ASCAdManager;
import com.sollaza.adsdk.IAdNative;
import com.sollaza.adsdk.IElect;
import com.sollaza.adsdk.IElectGif;
import com.sollaza.adsdk.IFeed;

public class AdPluginStandIn implements IAdNative, IElect, IElectGif, IFeed {
    private boolean intersReady;
    private boolean splashReady;
    private boolean videoReady;
    private boolean electInitialised;

    private void tip(final String call) {
        ASCAdManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ASCAdManager.getInstance().getContext(), call, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public boolean isElectInitialised() {
        return electInitialised;
    }

    @Override
    public void loadNativeAdBanner() {
    }

    @Override
    public void showNativeBanner() {
        tip("showNativeBanner()");
    }

    @Override
    public void hideNativeBanner() {
        tip("hideNativeBanner()");
    }

    @Override
    public void setNativeBannerPos(float x, float y) {
    }

    @Override
    public void loadNativeAdInters() {
        intersReady = true;
    }

    @Override
    public void showNativeAdInters() {
        tip("showNativeAdInters()");
    }

    @Override
    public void hideNativeAdInters() {
        tip("hideNativeAdInters()");
    }

    @Override
    public boolean getNativeIntersFlag() {
        return intersReady;
    }

    @Override
    public void loadNativeAdSplash() {
        splashReady = true;
    }

    @Override
    public void showNativeAdSplash() {
        tip("showNativeAdSplash()");
    }

    @Override
    public void hideNativeAdSplash() {
        tip("hideNativeAdSplash()");
    }

    @Override
    public boolean getNativeSplashFlag() {
        return splashReady;
    }

    @Override
    public void loadNativeAdVideo() {
        videoReady = true;
    }

    @Override
    public void showNativeAdVideo() {
        tip("showNativeAdVideo()");
    }

    @Override
    public void hideNativeAdVideo() {
        tip("hideNativeAdVideo()");
    }

    @Override
    public boolean getNativeVideoFlag() {
        return videoReady;
    }

    @Override
    public boolean isSupportMethod(String msg) {
        return false;
    }

    @Override
    public void initElect() {
        electInitialised = true;
    }

    @Override
    public void showElect() {
        tip("showElect()");
    }

    @Override
    public void showElectGif(float x, float y) {
        tip("showElectGif(" + x + ", " + y + ")");
    }

    @Override
    public void hideElectGif() {
        tip("hideElectGif()");
    }

    @Override
    public void showFeed(float x, float y) {
        tip("showFeed(" + x + ", " + y + ")");
    }

    @Override
    public void hideFeed() {
        tip("hideFeed()");
    }

    @Override
    public boolean getFeedFlag() {
        return true;
    }
}
