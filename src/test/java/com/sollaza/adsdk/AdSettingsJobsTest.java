/*
 * Drives the example game through AdServerStandIn and checks what the fetched ad and promo
 * settings do. It covers which game and channel the requests name, what happens when the answer
 * belongs to another game or the main switch is off, interstitial gating and rotation, rewarded
 * video results and limits, statistics uploads, and the values handed to the ad plugins. Most
 * tests assert on AdControl getters, ASCAdManager.getAdInfoMsg, the server's recorded requests and
 * uploads, or the latest toast, which stands for the ad that would have been shown.
 */
package com.sollaza.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import com.sollaza.adsdk.control.AdControl;
import com.sollaza.adsdk.example.ExampleGameActivity;
import com.sollaza.adsdk.platform.ASCAdPlatform;
import com.sollaza.sdk.ASCSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The jobs that run on the settings the SDK fetched from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AdSettingsJobsTest extends GameTestSupport {
    /**
     * Shortcut to the AdControl singleton, which GameTestSupport resets before each test.
     */
    private AdControl control() {
        return AdControl.getInstance();
    }

    @Test
    public void startUpFetchesBothSettingsForThisGame() throws Exception {
        // After launch the fetched values replace the defaults, for example a banner refresh of
        // 45000 ms and a close-reload of 20000 ms. The request body names game 1001 and channel 7,
        // and exactly one promo request is made.
        launch();
        assertTrue(control().getServiceFlag());
        assertTrue(control().getIntersEnable());
        assertEquals(45000, control().getBannerUpdateTime());
        assertEquals(20000, control().getBannerCloseReloadTime());
        assertTrue(control().getElectMainFlag());
        assertEquals(4, control().getGameTotal());
        assertEquals("AS:2.0.0", ASCSDK.getInstance().getASCSDKADVersion());
        JSONObject asked = new JSONObject(server.requests("downAdConfigure").get(0));
        assertEquals(1001, asked.getInt("gameId"));
        assertEquals(7, asked.getInt("channelId"));
        assertEquals(1, server.requests("downPromoGames").size());
    }

    @Test
    public void settingsForAnotherGameChangeNothing() throws Exception {
        // Both answers name a game or channel other than the one launched, so the flags stay off
        // and the banner refresh keeps its 30000 ms default.
        adSettings.put("gameId", "999");
        promoSettings.put("channelId", "8");
        launch();
        assertFalse(control().getServiceFlag());
        assertFalse(control().getIntersEnable());
        assertEquals(30000, control().getBannerUpdateTime());
        assertFalse(control().getElectMainFlag());
        // Without the server's answer the game's own default wins.
        assertTrue(ASCAdManager.getInstance().getAdInfoMsg("ad_banner", true));
    }

    @Test
    public void mainSwitchOffLeavesEverySwitchOff() throws Exception {
        // The answer is still accepted (service flag on), but with mainSwitch false every ad key
        // reports false even when the caller's default is true.
        adSettings.put("mainSwitch", false);
        launch();
        assertTrue(control().getServiceFlag());
        for (String key : Arrays.asList("ad_banner", "ad_inters", "ad_splash", "ad_video")) {
            assertFalse(key, ASCAdManager.getInstance().getAdInfoMsg(key, true));
        }
    }

    @Test
    public void initWithoutListenerInitialisesNothing() {
        // A null listener stops initialisation before ASCAdManager takes the activity and before
        // any settings request is sent.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ASCAdPlatform.getInstance().initAdSdk(activity, null);
        assertNull(ASCAdManager.getInstance().getContext());
        assertTrue(server.requests("downAdConfigure").isEmpty());
    }

    @Test
    public void interstitialObeysTheCountGate() throws Exception {
        // startNum 2 lets only the second showInters through, so the first call adds no toast and
        // the second adds exactly one.
        section("adIntersControl").put("startNum", 2);
        launch();
        ASCAdPlatform.getInstance().getIntersFlag();
        int shown = ShadowToast.shownToastCount();
        ASCAdPlatform.getInstance().showInters();
        assertEquals(shown, ShadowToast.shownToastCount());
        ASCAdPlatform.getInstance().showInters();
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertTrue(lastToast(), lastToast().contains("[插屏]"));
    }

    @Test
    public void interstitialRotationCanShowTheSplash() throws Exception {
        // The rotation gives the interstitial a weight of 0 and the splash a weight of 1, so
        // showInters shows the splash instead.
        section("adCombineControl").put("enableSwitch", true).put("intersRatio", 0).put("splashRatio", 1);
        launch();
        ASCAdPlatform.getInstance().getIntersFlag();
        ASCAdPlatform.getInstance().showInters();
        assertTrue(lastToast(), lastToast().contains("[开屏]"));
    }

    @Test
    public void rewardedVideoPaysAndCountsOnlyOnSuccess() throws Exception {
        // The total limit is 1 and rewardWhether is on. A failed video (neutral button) reports
        // "video:0" and keeps the flag on, because only a success counts toward the total.
        section("adVideoControl").put("totalVideo", 1).put("rewardWhether", true);
        ExampleGameActivity game = launch().get();
        assertTrue(ASCAdPlatform.getInstance().getVideoFlag());

        ASCAdPlatform.getInstance().showVideo();
        assertTrue(lastToast(), lastToast().contains("点击广告"));
        clickVideoDialog(AlertDialog.BUTTON_NEUTRAL);
        assertTrue(ASCAdPlatform.getInstance().getVideoFlag());

        // The successful second video reports "video:1" and reaches the total of 1, which turns
        // the flag off.
        ASCAdPlatform.getInstance().showVideo();
        clickVideoDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("video:0", "video:1"), game.results);
        assertFalse(ASCAdPlatform.getInstance().getVideoFlag());
    }

    @Test
    public void closingTheVideoRewardsOnlyWhilePending() {
        // Closing a video when none is pending reports nothing.
        ExampleGameActivity game = launch().get();
        ASCAdManager.getInstance().setCallbackForAdClose("ad_video", true);
        assertEquals(Collections.emptyList(), game.results);

        // After showVideo the first close reports its result, and a second close reports nothing
        // because the video is no longer pending.
        ASCAdPlatform.getInstance().showVideo();
        ASCAdManager.getInstance().setCallbackForAdClose("ad_video", false);
        ASCAdManager.getInstance().setCallbackForAdClose("ad_video", true);
        ASCAdPlatform.getInstance().showVideo();
        ASCAdManager.getInstance().setCallbackForAdClose("ad_video", true);
        assertEquals(Arrays.asList("video:0", "video:1"), game.results);
    }

    @Test
    public void adStatisticsAreUploadedOnLeavingAndThenStartAgain() throws Exception {
        // Two (3, 1) calls and one (3, 2) call show up as videoShowNum 2 and videoClickNum 1 in
        // the first upload, which is sent when the game stops while its process is in the
        // background.
        ActivityController<ExampleGameActivity> game = launch();
        ASCAdManager.getInstance().setUserAdInfo(3, 1);
        ASCAdManager.getInstance().setUserAdInfo(3, 1);
        ASCAdManager.getInstance().setUserAdInfo(3, 2);
        processInBackground();
        game.pause().stop();
        idle();
        // Counts start again from zero after an upload, so the upload sent on exit carries only
        // the later (1, 1) as bannerShowNum 1 and videoShowNum 0.
        ASCAdManager.getInstance().setUserAdInfo(1, 1);
        ASCSDK.getInstance().onExit();
        idle();

        List<String> uploads = server.uploads();
        assertEquals(2, uploads.size());
        JSONObject first = new JSONObject(uploads.get(0));
        assertEquals(2, first.getInt("videoShowNum"));
        assertEquals(1, first.getInt("videoClickNum"));
        assertEquals("player-1", first.getString("userId"));
        assertEquals(1001, first.getInt("gameId"));
        assertTrue(first.getInt("onlineTime") >= 0);
        JSONObject second = new JSONObject(uploads.get(1));
        assertEquals(0, second.getInt("videoShowNum"));
        assertEquals(1, second.getInt("bannerShowNum"));
    }

    @Test
    public void settingsReachTheAdPlugins() throws Exception {
        // The banner priority is nativeBanner and adIdentity is on, so the plain banner key
        // reports true and the native banner key reports false. The server's video switch
        // overrides the caller's default of false, an unknown key reports false, and the identity
        // id reaches the SDK params.
        section("adBannerControl").put("priority", "nativeBanner");
        section("adIdentity").put("enableSwitch", true);
        launch();
        ASCAdManager manager = ASCAdManager.getInstance();
        assertTrue(manager.getAdInfoMsg("ad_banner"));
        assertFalse(manager.getAdInfoMsg("ad_banner_native"));
        assertTrue(manager.getAdInfoMsg("ad_video", false));
        assertFalse(manager.getAdInfoMsg("ad_unknown"));
        assertEquals("native-42", ASCSDK.getInstance().getSDKParams().getString("ASC_NATIVE_ID"));
    }

    /**
     * Clicks the given button of the latest AlertDialog, as the video result dialog is, and drains
     * the main looper so the result callbacks run before the caller asserts.
     */
    static void clickVideoDialog(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }
}
