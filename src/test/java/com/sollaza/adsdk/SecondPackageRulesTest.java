/*
 * Robolectric tests of the com.sollaza.adsdk.adsdk classes. Each test adjusts the server settings
 * through section or promoSettings, then starts the example game, usually through launchAndFetch,
 * whose second fetch reads those settings. It then checks what AdControl, the platform, a native
 * plugin or AdInfoSaveUtil answers.
 */
package com.sollaza.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sollaza.adsdk.adsdk.control.AdControl;
import com.sollaza.adsdk.adsdk.platform.ASCAdPlatform;
import com.sollaza.adsdk.adsdk.plugin.ASCAdNative;
import com.sollaza.adsdk.utils.AdInfoSaveUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The rules of the classes in com.sollaza.adsdk.adsdk, run in the example game against the same server. */
@RunWith(RobolectricTestRunner.class)
public class SecondPackageRulesTest extends GameTestSupport {
    /**
     * One day in milliseconds, 86,400,000; the L makes the product a long.
     */
    private static final long DAY = 24L * 3600 * 1000;

    private static AdControl control() {
        return AdControl.getInstance();
    }

    /** Launches the game, then has this package's AdControl fetch the settings too. */
    private Activity launchAndFetch() {
        launch();
        control().reqAdControlInfo();
        idle();
        return ASCAdManager.getInstance().getContext();
    }

    @Test
    public void dailyVideoLimitHoldsWithoutATotal() throws Exception {
        // With a daily limit of 1 and a total of 0, the first check is expected to pass and to
        // fail after one counted video.
        section("adVideoControl").put("totalVideo", 0).put("dayVideoNum", 1);
        launchAndFetch();
        assertTrue(control().getVideoControlPass());
        control().addDayVideoCount();
        assertFalse(control().getVideoControlPass());
    }

    @Test
    public void dailyVideoCountIsKeptTheSameDayAndStartsAgainTheNext() throws Exception {
        Activity game = launchAndFetch();
        // The count of 1 is expected to survive a second fetch on the same day. Once the stored
        // video time is moved back a day, the next fetch is expected to reset it to 0.
        AdInfoSaveUtil.setDisplayDayVideoCount(game, 1);
        control().reqAdControlInfo();
        idle();
        assertEquals(1, AdInfoSaveUtil.getDisplayDayVideoCount(game));
        AdInfoSaveUtil.setDisplayVideoTime(game, System.currentTimeMillis() - DAY);
        control().reqAdControlInfo();
        idle();
        assertEquals(0, AdInfoSaveUtil.getDisplayDayVideoCount(game));
    }

    @Test
    public void countGateWithIntervalOneStillWaitsForTheStart() throws Exception {
        section("adIntersControl").put("startNum", 2).put("intervalNum", 1);
        launchAndFetch();
        // With startNum 2 and intervalNum 1, the calls numbered 2, 4 and 6 out of six are expected
        // to pass.
        assertEquals(Arrays.asList(2, 4, 6), callsThatPass(6, control()::getInterControlPass));
    }

    @Test
    public void missingRatiosAnswerNoInsteadOfFailing() throws Exception {
        // The native click ratio and the promo popup ratio are removed, and the gif popup ratio is
        // given as the string "1"; all three checks are expected to answer false.
        section("adDynamicNativeInters").put("intersSwitch", true).remove("nativeClickRatio");
        promoSettings.getJSONObject("promoData").remove("popupRatio");
        promoSettings.getJSONObject("promoGifData").put("popupRatio", "1");
        launchAndFetch();
        assertFalse(control().getNativeClickMiss());
        assertFalse(control().isElectCanShowForRatio());
        assertFalse(control().isElectCanShowForGifRatio());
    }

    @Test
    public void videoWithoutACallbackTypePlaysTheNativeVideoWhileItIsOn() throws Exception {
        section("adSwitch").put("nativeVideoSwitch", true);
        section("adVideoControl").put("rewardCallback", "");
        launch();
        // The fully qualified name picks com.sollaza.adsdk.plugin.ASCAdNative, not the imported
        // adsdk.adsdk one.
        com.sollaza.adsdk.plugin.ASCAdNative.getInstance().loadNativeAdVideo();
        assertTrue(ASCAdPlatform.getInstance().getVideoFlag());
        ASCAdPlatform.getInstance().showVideo();
        // This is the toast text that AdPluginStandIn shows from showNativeAdVideo.
        assertEquals("showNativeAdVideo()", lastToast());
    }

    @Test
    public void nativeSplashLoadsTheSplash() {
        launch();
        ASCAdNative.getInstance().init();
        ASCAdNative.getInstance().loadNativeAdSplash();
        assertTrue(ASCAdNative.getInstance().getNativeSplashFlag());
        // Loading the splash is expected to mark only the splash ready, leaving the interstitial
        // flag false.
        assertFalse(ASCAdNative.getInstance().getNativeIntersFlag());
    }

    @Test
    public void zeroWrittenInANewProcessIsKept() throws Exception {
        Activity game = launchAndFetch();
        // Writing 5 first means that a read of 0 at the end can only come from the 0 writes having
        // been kept, not from an unset default.
        com.sollaza.adsdk.adsdk.utils.AdInfoSaveUtil.setDisplayVideoCount(game, 5);
        com.sollaza.adsdk.adsdk.utils.AdInfoSaveUtil.setDisplayDayVideoCount(game, 5);
        forgetCachedCounts();
        com.sollaza.adsdk.adsdk.utils.AdInfoSaveUtil.setDisplayVideoCount(game, 0);
        com.sollaza.adsdk.adsdk.utils.AdInfoSaveUtil.setDisplayDayVideoCount(game, 0);
        forgetCachedCounts();
        assertEquals(0, com.sollaza.adsdk.adsdk.utils.AdInfoSaveUtil.getDisplayVideoCount(game));
        assertEquals(0, com.sollaza.adsdk.adsdk.utils.AdInfoSaveUtil.getDisplayDayVideoCount(game));
    }
}
