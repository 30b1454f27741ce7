/*
 * Stand-in for the core SDK's activity callback, which the game's activity drives through ASCSDK.
 */
package com.sollaza.sdk.base;

public interface IActivityCallback {
    void onStart();

    void onStop();

    void onResume();

    void onExit();
}
