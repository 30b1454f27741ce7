/*
 * Stand-in for the maker's core SDK, which no registry serves. It holds only what the ad SDK calls:
 * the game's Application and SDKParams, the activity callbacks, and the values the game gave it.
 */
package com.sollaza.sdk;

import android.app.Application;

import com.sollaza.sdk.base.IActivityCallback;

import java.util.ArrayList;
import java.util.List;

public class ASCSDK {
    private static ASCSDK instance;
    private Application application;
    private SDKParams params;
    private String adVersion;
    private final List<IActivityCallback> callbacks = new ArrayList<>();

    public static ASCSDK getInstance() {
        if (instance == null) {
            instance = new ASCSDK();
        }
        return instance;
    }

    /**
     * Called by the game before it starts the ad SDK. Besides the ad SDK's own keys, the params may
     * carry ASC_USERID, ASC_MASTERID, ASC_GAME_VERID and ASC_AD_GAME.
     */
    public void init(Application application, SDKParams params) {
        this.application = application;
        this.params = params;
    }

    public Application getApplication() {
        return application;
    }

    public SDKParams getSDKParams() {
        return params;
    }

    public void setActivityCallback(IActivityCallback callback) {
        callbacks.add(callback);
    }

    public void setASCSDKADVersion(String version) {
        adVersion = version;
    }

    public String getASCSDKADVersion() {
        return adVersion;
    }

    public String getUserId() {
        return params != null && params.contains("ASC_USERID") ? params.getString("ASC_USERID") : "";
    }

    public int getMasterId() {
        return params != null && params.contains("ASC_MASTERID") ? params.getInt("ASC_MASTERID") : 0;
    }

    public int getGameVerId() {
        return params != null && params.contains("ASC_GAME_VERID") ? params.getInt("ASC_GAME_VERID") : 0;
    }

    public boolean isAdEnabled() {
        return params != null && params.contains("ASC_AD_GAME") && params.getBoolean("ASC_AD_GAME");
    }

    public void onStart() {
        for (IActivityCallback callback : callbacks) {
            callback.onStart();
        }
    }

    public void onStop() {
        for (IActivityCallback callback : callbacks) {
            callback.onStop();
        }
    }

    public void onResume() {
        for (IActivityCallback callback : callbacks) {
            callback.onResume();
        }
    }

    public void onExit() {
        for (IActivityCallback callback : callbacks) {
            callback.onExit();
        }
    }
}
