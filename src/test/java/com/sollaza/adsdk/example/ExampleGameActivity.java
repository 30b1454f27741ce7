/*
 * Example game activity that builds the core SDK's settings from fixed defaults plus any intent
 * extras and passes them to ASCSDK. It then starts the ad platform with a listener that records
 * each ad result in results, and forwards onStart, onResume and onStop to ASCSDK. Tests can read
 * results to see which callbacks fired and with what value.
 */
package com.sollaza.adsdk.example;

import android.app.Activity;
import android.os.Bundle;

import com.sollaza.adsdk.platform.ASCAdInitListener;
import com.sollaza.adsdk.platform.ASCAdPlatform;
import com.sollaza.sdk.ASCSDK;
import com.sollaza.sdk.SDKParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Example game: gives the core SDK its settings, starts the ad SDK and forwards its lifecycle.
 * Intent extras (ASCSERVER_URL at least) are added to, or override, the settings below.
 */
public class ExampleGameActivity extends Activity {
    /** Each ad result the game received, as "video:1", "inters:0", ... */
    public final List<String> results = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, String> settings = new HashMap<>();
        settings.put("ASC_APPID", "1001");
        settings.put("ASC_Channel", "7");
        settings.put("ASC_SINGLE_GAME", "true");
        settings.put("ASC_USERID", "player-1");
        settings.put("ASC_AD_GAME", "true");
        // Extras are copied after the defaults, so an extra with the same key, such as ASC_USERID,
        // replaces the default. String.valueOf turns a non-string extra into text, for example a
        // boolean true into "true", and a null value into "null".
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                settings.put(key, String.valueOf(extras.get(key)));
            }
        }
        // The core SDK gets its settings before initAdSdk starts the ad platform, which is handed
        // this activity.
        ASCSDK.getInstance().init(getApplication(), new SDKParams(settings));
        ASCAdPlatform.getInstance().initAdSdk(this, new ASCAdInitListener() {
            @Override
            public void onVideoResult(String result) {
                // Each result is prefixed with its ad kind, so a video result of "1" is kept as
                // "video:1".
                results.add("video:" + result);
            }

            @Override
            public void onIntersResult(String result) {
                results.add("inters:" + result);
            }

            @Override
            public void onSplashResult(String result) {
                results.add("splash:" + result);
            }

            @Override
            public void onBannerResult(String result) {
                results.add("banner:" + result);
            }
        });
    }

    @Override
    protected void onStart() {
        // Each lifecycle step goes to ASCSDK after the framework's own handling in super.
        super.onStart();
        ASCSDK.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ASCSDK.getInstance().onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ASCSDK.getInstance().onStop();
    }
}
