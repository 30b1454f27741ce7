package com.sollaza.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import com.sollaza.adsdk.control.AdControl;
import com.sollaza.adsdk.example.ExampleGameActivity;
import com.sollaza.adsdk.impl.SimpleDefaultAd;
import com.sollaza.adsdk.platform.ASCAdPlatform;
import com.sollaza.adsdk.plugin.ASCAd;
import com.sollaza.adsdk.plugin.ASCAdNative;
import com.sollaza.adsdk.plugin.ASCElect;
import com.sollaza.adsdk.plugin.ASCElectGif;
import com.sollaza.adsdk.plugin.ASCFeed;
import com.sollaza.sdk.ASCSDK;
import com.sollaza.sdk.SDKParams;
import com.sollaza.stub.AdPluginStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The jobs that run through the ad plugins listed in the example game's assets. */
@RunWith(RobolectricTestRunner.class)
public class PluginJobsTest extends GameTestSupport {
    /** The example game built without a plugin list in its assets. */
    public static class GameWithoutPluginList extends ExampleGameActivity {
        /**
         * The app context is wrapped so that its assets come from AssetManager.getSystem().
         * AdPluginFactory then finds no plugin list, which the tests below confirm by seeing no
         * listed plugins created.
         */
        @Override
        public Context getApplicationContext() {
            return new ContextWrapper(super.getApplicationContext()) {
                @Override
                public AssetManager getAssets() {
                    return AssetManager.getSystem();
                }
            };
        }
    }

    /**
     * Shortcut to the ASCAdPlatform facade that the game calls.
     */
    private static ASCAdPlatform ads() {
        return ASCAdPlatform.getInstance();
    }

    @Test
    public void pluginsComeFromTheAppsList() throws Exception {
        // The list provides AdPluginStandIn for native, promo, promo GIF and feed. ASCAd falls
        // back to SimpleDefaultAd because AdPluginFactory.initPlugin returns null for a class it
        // can't make.
        launch();
        assertTrue(ASCAdNative.getInstance().isHave());
        assertTrue(field(ASCAdNative.getInstance(), "adnPlugin") instanceof AdPluginStandIn);
        assertTrue(field(ASCElect.getInstance(), "electPlugin") instanceof AdPluginStandIn);
        assertTrue(field(ASCElectGif.getInstance(), "electPlugin") instanceof AdPluginStandIn);
        assertTrue(field(ASCFeed.getInstance(), "feedPlugin") instanceof AdPluginStandIn);
        // The list names a plain ad plugin class that the build lacks.
        assertTrue(field(ASCAd.getInstance(), "adPlugin") instanceof SimpleDefaultAd);
    }

    @Test
    public void withoutAListOnlyTheDefaultAdIsThere() throws Exception {
        // Without a list, ASCAd still gets SimpleDefaultAd and the other plugin fields stay null.
        launch(GameWithoutPluginList.class);
        assertTrue(field(ASCAd.getInstance(), "adPlugin") instanceof SimpleDefaultAd);
        assertFalse(ASCAdNative.getInstance().isHave());
        assertNull(field(ASCElect.getInstance(), "electPlugin"));
        assertNull(field(ASCElectGif.getInstance(), "electPlugin"));
        assertNull(field(ASCFeed.getInstance(), "feedPlugin"));
    }

    @Test
    public void adsSwitchedOffAndNoListMeansNoAdPlugin() throws Exception {
        // The ASC_AD_OPEN_FLAG extra set to "false" also drops the default ad, so ASCAd has no
        // plugin and showBanner adds no toast.
        launch(GameWithoutPluginList.class, "ASC_AD_OPEN_FLAG", "false");
        assertNull(field(ASCAd.getInstance(), "adPlugin"));
        int shown = ShadowToast.shownToastCount();
        ads().showBanner();
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void bannerGoesNativeWhenTheServerSaysSo() throws Exception {
        // With the native banner switch on and nativeBanner priority, show and hide go to the
        // native plugin, and isBannerHide follows them.
        section("adSwitch").put("nativeBannerSwitch", true);
        section("adBannerControl").put("priority", "nativeBanner");
        launch();
        ads().showBanner();
        assertEquals("showNativeBanner()", lastToast());
        assertFalse(AdControl.getInstance().isBannerHide());
        ads().hideBanner();
        assertEquals("hideNativeBanner()", lastToast());
        assertTrue(AdControl.getInstance().isBannerHide());
    }

    @Test
    public void splashGoesNativeOnlyWhileItsSwitchIsOn() throws Exception {
        // The native splash flag stays false until the native splash is loaded. Once the switch is
        // off again, showSplash falls back to the plain splash.
        section("adSwitch").put("nativeSplashSwitch", true);
        launch();
        assertFalse(ads().getSplashFlag());
        ASCAdNative.getInstance().loadNativeAdSplash();
        assertTrue(ads().getSplashFlag());
        ads().showSplash();
        assertEquals("showNativeAdSplash()", lastToast());

        section("adSwitch").put("nativeSplashSwitch", false);
        refetch();
        ads().showSplash();
        assertTrue(lastToast(), lastToast().contains("[开屏]"));
    }

    @Test
    public void nativeInterstitialIsPickedOnlyWhenLoaded() throws Exception {
        // The rotation weights only the native interstitial. While it is not loaded the flag is
        // false and showInters falls back to the plain interstitial; after loading it is picked.
        section("adSwitch").put("nativeIntersSwitch", true);
        section("adCombineControl").put("enableSwitch", true).put("intersRatio", 0).put("nativeIntersRatio", 1);
        launch();
        assertFalse(ads().getIntersFlag());
        ads().showInters();
        assertTrue(lastToast(), lastToast().contains("[插屏]"));

        ASCAdNative.getInstance().loadNativeAdInters();
        assertTrue(ads().getIntersFlag());
        ads().showInters();
        assertEquals("showNativeAdInters()", lastToast());
    }

    @Test
    public void videoSlotRoutesToTheNativeAds() throws Exception {
        // Under intersNativeReward only a loaded native interstitial raises the video flag, so
        // loading the native video alone leaves it false, and showVideo then shows the native
        // interstitial.
        section("adSwitch").put("nativeIntersSwitch", true).put("nativeVideoSwitch", true);
        section("adVideoControl").put("rewardCallback", "intersNativeReward");
        launch();
        ASCAdNative.getInstance().loadNativeAdVideo();
        assertFalse(ads().getVideoFlag());
        ASCAdNative.getInstance().loadNativeAdInters();
        assertTrue(ads().getVideoFlag());
        ads().showVideo();
        assertEquals("showNativeAdInters()", lastToast());

        // With rewardCallback set to nativeVideo the video slot goes to the native video. An empty
        // rewardCallback also goes there, with exactly one toast.
        section("adVideoControl").put("rewardCallback", "nativeVideo");
        refetch();
        assertTrue(ads().getVideoFlag());
        ads().showVideo();
        assertEquals("showNativeAdVideo()", lastToast());

        section("adVideoControl").put("rewardCallback", "");
        refetch();
        assertTrue(ads().getVideoFlag());
        int shown = ShadowToast.shownToastCount();
        ads().showVideo();
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals("showNativeAdVideo()", lastToast());
    }

    @Test
    public void promoFollowsItsSettings() throws Exception {
        // Both promo plugins are initialised at launch, and showElect shows the promo for any
        // place name.
        launch();
        assertTrue(((AdPluginStandIn) field(ASCElect.getInstance(), "electPlugin")).isElectInitialised());
        assertTrue(((AdPluginStandIn) field(ASCElectGif.getInstance(), "electPlugin")).isElectInitialised());
        assertTrue(ads().getElectFlag());
        ads().showElect("other");
        assertEquals("showElect()", lastToast());

        // popupRatio "0:1" blocks the promo at "other" but still lets it show at "finished". With
        // the ratio removed, "other" stays blocked. Turning masterSwitch off clears the promo
        // flag.
        promoSettings.getJSONObject("promoData").put("popupRatio", "0:1");
        refetch();
        int shown = ShadowToast.shownToastCount();
        ads().showElect("other");
        assertEquals(shown, ShadowToast.shownToastCount());
        ads().showElect("finished");
        assertEquals(shown + 1, ShadowToast.shownToastCount());

        promoSettings.getJSONObject("promoData").remove("popupRatio");
        refetch();
        shown = ShadowToast.shownToastCount();
        ads().showElect("other");
        assertEquals(shown, ShadowToast.shownToastCount());

        promoSettings.put("masterSwitch", false);
        refetch();
        assertFalse(ads().getElectFlag());
    }

    @Test
    public void promoGifShowsWhereTheGameSaysWhileBothSwitchesAreOn() throws Exception {
        // The promo GIF is shown at the coordinates the game passes, and turning gifSwitch off
        // clears its flag.
        launch();
        assertTrue(ASCElectGif.getInstance().getElectFlag());
        ads().showElectGif(1.5f, 2.5f);
        assertEquals("showElectGif(1.5, 2.5)", lastToast());
        ads().hideElectGif();
        assertEquals("hideElectGif()", lastToast());

        promoSettings.getJSONObject("promoGifData").put("gifSwitch", false);
        refetch();
        assertFalse(ASCElectGif.getInstance().getElectFlag());
    }

    @Test
    public void feedFollowsItsSwitch() throws Exception {
        // The feed flag follows adSwitch.feedSwitch, which is off in the loaded settings and on
        // after the refetch.
        launch();
        assertFalse(ads().getFeedFlag());
        section("adSwitch").put("feedSwitch", true);
        refetch();
        assertTrue(ads().getFeedFlag());
        ads().showFeed(3f, 4f);
        assertEquals("showFeed(3.0, 4.0)", lastToast());
        ads().hideFeed();
        assertEquals("hideFeed()", lastToast());
    }

    @Test
    public void returningFromTheBackgroundShowsTheInOutAd() throws Exception {
        // The in-out ad uses the native interstitial, so that ad is loaded first and the process
        // is marked as in the background, which the return check needs.
        section("adSwitch").put("nativeIntersSwitch", true);
        section("adInoutControl").put("enableSwitch", true).put("popupType", "nativeInters");
        ActivityController<ExampleGameActivity> game = launch();
        ASCAdNative.getInstance().loadNativeAdInters();
        processInBackground();

        // The first return shows one ad. After a (2, 1) interstitial show is recorded, the next
        // return shows none.
        assertEquals(1, leaveAndReturn(game));
        ASCAdManager.getInstance().setUserAdInfo(2, 1);
        assertEquals(0, leaveAndReturn(game));
        // After a (1, 2) banner click, restarting shows no ad. The return after that shows the
        // native interstitial again.
        ASCAdManager.getInstance().setCallbackForAdClose("ad_inters", false);
        ASCAdManager.getInstance().setUserAdInfo(1, 2);
        game.pause().stop();
        int shown = ShadowToast.shownToastCount();
        game.restart();
        assertEquals("no ad after a banner click", shown, ShadowToast.shownToastCount());
        game.resume();
        assertEquals(1, leaveAndReturn(game));
        assertEquals("showNativeAdInters()", lastToast());
    }

    /** Stops the game and starts it again; returns how many toasts the return showed. */
    private static int leaveAndReturn(ActivityController<ExampleGameActivity> game) {
        // Toasts are counted only after stop, so the number returned covers just the restart,
        // resume and the looper work they queue.
        game.pause().stop();
        int shown = ShadowToast.shownToastCount();
        game.restart().resume();
        idle();
        return ShadowToast.shownToastCount() - shown;
    }

    @Test
    public void nativeBannerWinsUnderBannerPriorityOnlyWhenThePlainOneIsOff() throws Exception {
        // With the plain banner off, the native banner is enabled. Turning the plain banner on
        // disables the native one, and an empty priority leaves both off.
        section("adSwitch").put("bannerSwitch", false).put("nativeBannerSwitch", true);
        launch();
        assertTrue(AdControl.getInstance().getNativeBannerEnable());
        section("adSwitch").put("bannerSwitch", true);
        refetch();
        assertFalse(AdControl.getInstance().getNativeBannerEnable());
        section("adBannerControl").put("priority", "");
        refetch();
        assertFalse(AdControl.getInstance().getNativeBannerEnable());
        assertFalse(AdControl.getInstance().getBannerEnable());
    }

    @Test
    public void nativeClickMissFirstTimeThenByRatio() throws Exception {
        // The native click miss is off by default. With intersSwitch, firstSwitch and a ratio of
        // "0:1", the first ask hits through firstSwitch and the second misses by the ratio.
        launch();
        assertFalse(AdControl.getInstance().getNativeClickMiss());
        section("adDynamicNativeInters").put("intersSwitch", true).put("firstSwitch", true)
                .put("nativeClickRatio", "0:1");
        refetch();
        assertTrue(AdControl.getInstance().getNativeClickMiss());
        assertFalse(AdControl.getInstance().getNativeClickMiss());
        // A ratio of "1:0" makes the ask hit. Once the ratio is removed, it misses.
        section("adDynamicNativeInters").put("nativeClickRatio", "1:0");
        refetch();
        assertTrue(AdControl.getInstance().getNativeClickMiss());
        section("adDynamicNativeInters").remove("nativeClickRatio");
        refetch();
        assertFalse(AdControl.getInstance().getNativeClickMiss());
    }

    @Test
    public void gifRatioDecidesTheGifPromo() throws Exception {
        // The loaded GIF ratio lets the promo show. "0:1" blocks it, and so does "1", which has no
        // colon.
        launch();
        assertTrue(AdControl.getInstance().isElectCanShowForGifRatio());
        promoSettings.getJSONObject("promoGifData").put("popupRatio", "0:1");
        refetch();
        assertFalse(AdControl.getInstance().isElectCanShowForGifRatio());
        promoSettings.getJSONObject("promoGifData").put("popupRatio", "1");
        refetch();
        assertFalse(AdControl.getInstance().isElectCanShowForGifRatio());
    }

    @Test
    public void secondFacadeRoutesToTheSameSdk() {
        // The SDK is initialised directly with only the server URL, and the listener is given to
        // the facade in the adsdk.adsdk package.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ASCSDK.getInstance().init(activity.getApplication(), new SDKParams(
                Collections.singletonMap("ASCSERVER_URL", server.url())));
        com.sollaza.adsdk.adsdk.platform.ASCAdPlatform facade =
                com.sollaza.adsdk.adsdk.platform.ASCAdPlatform.getInstance();
        facade.initAdSdk(activity, new com.sollaza.adsdk.adsdk.platform.ASCAdInitListener() {
            public void onVideoResult(String ret) {
            }

            public void onIntersResult(String ret) {
            }

            public void onSplashResult(String ret) {
            }

            public void onBannerResult(String ret) {
            }
        });
        // The second facade shows the same banner and sends a single settings request, so both
        // packages route to the same SDK.
        facade.showBanner();
        assertTrue(lastToast(), lastToast().contains("[横幅]"));
        assertEquals(1, server.requests("downAdConfigure").size());
    }
}
