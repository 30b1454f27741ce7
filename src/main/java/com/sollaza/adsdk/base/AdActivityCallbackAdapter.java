package com.sollaza.adsdk.base;

import com.sollaza.sdk.base.IActivityCallback;

/**
 * Empty IActivityCallback, so that ASCAdManager overrides only the lifecycle calls it needs.
 */
public class AdActivityCallbackAdapter implements IActivityCallback {
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onExit() {
    }
}
