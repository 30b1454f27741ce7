/*
 * Checks the rules that AdControl, WeightRandom, AdInfoSaveUtil and ASCAdManager apply to the
 * settings fetched from AdServerStandIn: the interstitial count and time gates, rotation weights,
 * daily and total video limits, stored counts across a new process, rewards paid when other ads
 * close, and the handling of a non-200 server answer. Each test edits a section of adSettings
 * before launch() or refetch(), then asks a gate directly or goes through ASCAdPlatform. game()
 * gives the activity that AdInfoSaveUtil reads and writes through, so a test can force stored
 * times and counts to set up its case.
 */
package com.sollaza.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import com.sollaza.adsdk.control.AdControl;
import com.sollaza.adsdk.control.WeightRandom;
import com.sollaza.adsdk.example.ExampleGameActivity;
import com.sollaza.adsdk.platform.ASCAdPlatform;
import com.sollaza.adsdk.utils.AdInfoSaveUtil;
import com.sollaza.sdk.ASCSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** The rules that the server-driven jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest extends GameTestSupport {
    /**
     * One day in milliseconds, 86,400,000, used to move the stored video time back by whole days.
     */
    private static final long DAY = 24L * 3600 * 1000;

    /**
     * The activity that ASCAdManager kept when the game launched; it is null before launch().
     */
    private Activity game() {
        return ASCAdManager.getInstance().getContext();
    }

    @Test
    public void countGatePassesEveryIntervalAfterTheStart() throws Exception {
        // With startNum 2 and intervalNum 2, the first pass comes on call 2 and later passes come
        // every intervalNum + 1 calls, so eight calls pass 2, 5 and 8.
        section("adIntersControl").put("startNum", 2).put("intervalNum", 2);
        launch();
        assertEquals(Arrays.asList(2, 5, 8), callsThatPass(8, AdControl.getInstance()::getInterControlPass));

        // The display level index is set to 1 after the refetch, and counting then begins again
        // from 2. With intervalNum 1 the gap is 2, so six calls pass 2, 4 and 6.
        section("adIntersControl").put("intervalNum", 1);
        refetch();
        AdInfoSaveUtil.setDisplayLevelIndex(game(), 1);
        assertEquals(Arrays.asList(2, 4, 6), callsThatPass(6, AdControl.getInstance()::getInterControlPass));
    }

    @Test
    public void startTimeGateHoldsOnceFromTheFirstRequest() throws Exception {
        // The first ask comes right after launch, so it fails while fewer than 20 seconds have
        // gone by.
        section("adIntersControl").put("startTime", 20);
        launch();
        assertFalse(AdControl.getInstance().getInterControlPass());
        // A stored time 21 seconds back clears the 20-second start delay.
        AdInfoSaveUtil.setDisplayIntersTime(game(), System.currentTimeMillis() - 21000);
        assertTrue(AdControl.getInstance().getInterControlPass());
        // Setting the stored time back to now still passes, which shows that the start delay is
        // checked only until the first pass.
        AdInfoSaveUtil.setDisplayIntersTime(game(), System.currentTimeMillis());
        assertTrue(AdControl.getInstance().getInterControlPass());
    }

    @Test
    public void intervalTimeGateCountsFromTheLastPass() throws Exception {
        // The stored time is 11 seconds back, which clears the 10-second interval once. The pass
        // restarts the interval, so the very next ask fails.
        section("adIntersControl").put("intervalTime", 10);
        launch();
        AdInfoSaveUtil.setDisplayIntersTime(game(), System.currentTimeMillis() - 11000);
        assertTrue(AdControl.getInstance().getInterControlPass());
        assertFalse(AdControl.getInstance().getInterControlPass());
    }

    @Test
    public void rotationCountsOnlyEnabledTypesAndAllZeroPicksNone() throws Exception {
        // The splash switch is off, so its weight of 3 is not counted. With the interstitial
        // weight at 0 no type is enabled, and both the chosen type and the saved flag type stay 0.
        section("adSwitch").put("splashSwitch", false);
        section("adCombineControl").put("enableSwitch", true).put("intersRatio", 0).put("splashRatio", 3);
        launch();
        assertEquals(0, AdControl.getInstance().getTypeForIntersTurn());
        assertEquals(0, AdControl.getInstance().getSaveFlagType());
        WeightRandom random = new WeightRandom();
        // With every weight at 0 the draw gives the empty string. When only the third weight is
        // above 0, every one of the 20 draws gives "C".
        assertEquals("", random.getRandomForInters(0, 0, 0));
        for (int i = 0; i < 20; i++) {
            assertEquals("C", random.getRandomForInters(0, 0, 5));
        }
    }

    @Test
    public void dailyVideoLimitHoldsWithOrWithoutATotal() throws Exception {
        // The daily limit is 1, so one successful video (positive button) turns the video flag off
        // even though the total of 3 is not reached.
        section("adVideoControl").put("totalVideo", 3).put("dayVideoNum", 1);
        launch();
        ASCAdPlatform.getInstance().showVideo();
        AdSettingsJobsTest.clickVideoDialog(AlertDialog.BUTTON_POSITIVE);
        assertFalse(ASCAdPlatform.getInstance().getVideoFlag());
        // The day count is cleared to reopen the daily gate, and then the total count is raised to
        // the limit of 3, which closes the gate on its own.
        AdInfoSaveUtil.setDisplayDayVideoCount(game(), 0);
        assertTrue(AdControl.getInstance().getVideoControlPass());
        AdInfoSaveUtil.setDisplayVideoCount(game(), 3);
        assertFalse(AdControl.getInstance().getVideoControlPass());

        // A totalVideo of 0 removes the total limit, but a day count of 1 still meets dayVideoNum
        // 1, so the gate stays closed.
        section("adVideoControl").put("totalVideo", 0);
        refetch();
        AdInfoSaveUtil.setDisplayDayVideoCount(game(), 1);
        assertFalse(AdControl.getInstance().getVideoControlPass());
    }

    @Test
    public void zeroWrittenInANewProcessIsKept() throws Exception {
        // forgetCachedCounts also sets the cached count to 0, so this checks that writing 0 while
        // the cache holds 0 still replaces the stored 5.
        launch();
        AdInfoSaveUtil.setDisplayVideoCount(game(), 5);
        forgetCachedCounts();
        AdInfoSaveUtil.setDisplayVideoCount(game(), 0);
        forgetCachedCounts();
        assertEquals(0, AdInfoSaveUtil.getDisplayVideoCount(game()));
    }

    @Test
    public void dailyVideoCountStartsAgainOnlyOnAnotherDay() throws Exception {
        section("adVideoControl").put("totalVideo", 3).put("dayVideoNum", 1);
        launch();
        Activity activity = game();
        AdInfoSaveUtil.setDisplayDayVideoCount(activity, 1);
        // A refetch on the same day keeps the day count and stamps the stored video time within a
        // minute of now.
        refetch();
        assertEquals(1, AdInfoSaveUtil.getDisplayDayVideoCount(activity));
        long stored = AdInfoSaveUtil.getDisplayVideoTime(activity);
        assertTrue(System.currentTimeMillis() - stored < 60000);

        // Moving the stored time back one day, or back a week, makes the next refetch clear the
        // day count to 0.
        AdInfoSaveUtil.setDisplayVideoTime(activity, stored - DAY);
        refetch();
        assertEquals(0, AdInfoSaveUtil.getDisplayDayVideoCount(activity));

        AdInfoSaveUtil.setDisplayDayVideoCount(activity, 1);
        AdInfoSaveUtil.setDisplayVideoTime(activity, stored - 7 * DAY);
        refetch();
        assertEquals("a week later", 0, AdInfoSaveUtil.getDisplayDayVideoCount(activity));

        // The same one-day rollback also clears the count when the in-memory caches were emptied
        // first.
        AdInfoSaveUtil.setDisplayDayVideoCount(activity, 1);
        AdInfoSaveUtil.setDisplayVideoTime(activity, stored - DAY);
        forgetCachedCounts();
        refetch();
        assertEquals("in a new process", 0, AdInfoSaveUtil.getDisplayDayVideoCount(activity));
    }

    @Test
    public void closeRewardForOtherAdsFollowsClickToEarn() throws Exception {
        // With rewardWhether on, closing an interstitial while a video is pending reports the
        // video. A close flag of false gives "video:0" and true gives "video:1".
        section("adVideoControl").put("rewardWhether", true);
        ExampleGameActivity game = launch().get();
        ASCAdPlatform.getInstance().showVideo();
        ASCAdManager.getInstance().setCallbackForAdClose("ad_inters", false);
        ASCAdPlatform.getInstance().showVideo();
        ASCAdManager.getInstance().setCallbackForAdClose("ad_inters", true);
        assertEquals(Arrays.asList("video:0", "video:1"), game.results);
    }

    @Test
    public void closeRewardForOtherAdsPaysWithoutClickToEarn() {
        // Without the rewardWhether change, closing a splash with false while a video is pending
        // still pays "video:1".
        ExampleGameActivity game = launch().get();
        ASCAdPlatform.getInstance().showVideo();
        ASCAdManager.getInstance().setCallbackForAdClose("ad_splash", false);
        assertEquals(Arrays.asList("video:1"), game.results);
    }

    @Test
    public void serverAnswerWithAnotherStatusIsIgnored() throws Exception {
        // The server answers 500, so the fetched settings are not applied and both flags stay
        // false.
        server.setStatus(500);
        ActivityController<ExampleGameActivity> game = launch();
        assertFalse(AdControl.getInstance().getServiceFlag());
        assertFalse(AdControl.getInstance().getElectMainFlag());

        // The first upload happens while the server still answers 500. The second upload reports
        // intersShowNum 2, so the count from before the failed upload is kept and added to.
        ASCAdManager.getInstance().setUserAdInfo(2, 1);
        ASCSDK.getInstance().onExit();
        idle();
        server.setStatus(200);
        ASCAdManager.getInstance().setUserAdInfo(2, 1);
        ASCSDK.getInstance().onExit();
        idle();
        assertEquals(2, new JSONObject(server.uploads().get(1)).getInt("intersShowNum"));
    }

    @Test
    public void nativeIdStaysOutWhileIdentityIsOff() {
        // With adIdentity as loaded from ad_settings.json, the fetch leaves ASC_NATIVE_ID out of
        // the SDK params; the settingsReachTheAdPlugins test switches it on and expects the value.
        launch();
        assertFalse(ASCSDK.getInstance().getSDKParams().contains("ASC_NATIVE_ID"));
    }
}
