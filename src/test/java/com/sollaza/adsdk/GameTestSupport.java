package com.sollaza.adsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sollaza.adsdk.control.AdControl;
import com.sollaza.adsdk.example.ExampleGameActivity;
import com.sollaza.adsdk.utils.AdInfoSaveUtil;
import com.sollaza.stub.AdServerStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/**
 * Starts the ad-server stand-in with the settings in ad_settings.json and promo_settings.json
 * (tests change them before launch) and runs the example game against it, as a fresh process would.
 */
public abstract class GameTestSupport {
    private static final String[] SINGLETONS = {
            "com.sollaza.sdk.ASCSDK", "com.sollaza.adsdk.ASCAdManager", "com.sollaza.adsdk.base.AdPluginFactory",
            "com.sollaza.adsdk.control.AdControl", "com.sollaza.adsdk.plugin.ASCAd",
            "com.sollaza.adsdk.plugin.ASCAdNative", "com.sollaza.adsdk.plugin.ASCElect",
            "com.sollaza.adsdk.plugin.ASCElectGif", "com.sollaza.adsdk.plugin.ASCFeed",
            "com.sollaza.adsdk.plugin.ASCUserInfo", "com.sollaza.adsdk.adsdk.control.AdControl",
            "com.sollaza.adsdk.adsdk.plugin.ASCAdNative", "com.sollaza.adsdk.adsdk.platform.ASCAdPlatform"};

    protected AdServerStandIn server;
    protected JSONObject adSettings;
    protected JSONObject promoSettings;

    @Before
    public void startServer() throws Exception {
        for (String name : SINGLETONS) {
            setStatic(Class.forName(name), "instance", null);
        }
        forgetCachedCounts();
        // The SDK's AsyncTasks run at once, so a test sees their result when the call returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        adSettings = new JSONObject(resource("ad_settings.json"));
        promoSettings = new JSONObject(resource("promo_settings.json"));
        server = new AdServerStandIn(0, "{}", "{}");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Launches the example game with the current settings; extras are key, value pairs. */
    protected ActivityController<ExampleGameActivity> launch(String... extras) {
        return launch(ExampleGameActivity.class, extras);
    }

    protected <T extends ExampleGameActivity> ActivityController<T> launch(Class<T> gameClass, String... extras) {
        server.setAdSettings(adSettings.toString());
        server.setPromoSettings(promoSettings.toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), gameClass)
                .putExtra("ASCSERVER_URL", server.url());
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        ActivityController<T> game = Robolectric.buildActivity(gameClass, intent).setup();
        idle();
        return game;
    }

    /** Hands the server the current settings and has the SDK fetch them again. */
    protected void refetch() {
        server.setAdSettings(adSettings.toString());
        server.setPromoSettings(promoSettings.toString());
        AdControl.getInstance().reqAdControlInfo();
        idle();
    }

    /** Empties AdInfoSaveUtil's in-memory caches, as a new process starts with; the stored values stay. */
    protected static void forgetCachedCounts() throws Exception {
        for (Class<?> util : new Class<?>[] {AdInfoSaveUtil.class, com.sollaza.adsdk.adsdk.utils.AdInfoSaveUtil.class}) {
            setStatic(util, "inters_time", 0L);
            setStatic(util, "video_count", 0);
            setStatic(util, "day_video_count", 0);
        }
    }

    protected JSONObject section(String name) throws Exception {
        return adSettings.getJSONObject(name);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Marks this app's process as not in the foreground, as when the user leaves the game. */
    protected static void processInBackground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = RuntimeEnvironment.getApplication().getApplicationInfo().processName;
        info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(info));
    }

    /** Asks the gate once per call, numbered from 1; returns the numbers of the calls it let through. */
    protected static List<Integer> callsThatPass(int calls, BooleanSupplier gate) {
        List<Integer> passed = new ArrayList<>();
        for (int call = 1; call <= calls; call++) {
            if (gate.getAsBoolean()) {
                passed.add(call);
            }
        }
        return passed;
    }

    protected static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    private static String resource(String name) {
        InputStream in = GameTestSupport.class.getClassLoader().getResourceAsStream(name);
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }
}
