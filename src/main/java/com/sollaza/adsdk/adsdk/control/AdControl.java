/*
 * Holds the ad and cross-promotion settings fetched from a server and answers the SDK's questions
 * about which ad types may show and when. reqAdControlInfo records the current time and seeds the
 * stored interstitial timestamp. It then starts two background tasks: one parses the ad config
 * into the switch, banner, interstitial, video, native, combine, in-out and identity fields; the
 * other parses promotion data and then builds the promotion views. Until those tasks assign them,
 * the fields keep their declared defaults. Interstitial, video and native-click checks combine
 * these fields with counters and timestamps read and written through AdInfoSaveUtil, and weighted
 * picks come from WeightRandom.
 */
package com.sollaza.adsdk.adsdk.control;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.sollaza.adsdk.ASCAdManager;
import com.sollaza.adsdk.plugin.ASCAd;
import com.sollaza.adsdk.plugin.ASCAdNative;
import com.sollaza.adsdk.plugin.ASCElect;
import com.sollaza.adsdk.plugin.ASCElectGif;
import com.sollaza.adsdk.service.ASCAdProxy;
import com.sollaza.adsdk.utils.AdInfoSaveUtil;
import com.sollaza.sdk.log.Log;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance whose fields are written by the two background tasks and read by the getters
 * below.
 */
public class AdControl {
	/**
	 * Created lazily by getInstance on first call.
	 */
	private static AdControl instance = null;
	/**
	 * Set true once a config whose gameId and channelId match this app has been received, even
	 * when its mainSwitch is off; getServiceFlag returns it.
	 */
	private boolean ad_request_back = false;
	/**
	 * Last result of getTypeForIntersTurn: 0 none, 1 interstitial, 2 splash, 4 native
	 * interstitial.
	 */
	private int save_flag_type = 0;
	/**
	 * Last result of getVideoCallbackType, from 0 to 6; it changes only when that method runs.
	 */
	private int save_video_flag_type = 0; 
	/**
	 * Set by reqAdControlInfo; setAdInfoSaveDate compares its calendar day with the stored video
	 * day.
	 */
	private long date_mill_now = 0L;
	private boolean video_watch_active = false; //激励视频观看后成功后回调应该为true
	//op control
	//op-main switch
	private boolean ad_banner_flag = false;
	private boolean ad_inters_flag = false;
	private boolean ad_splash_flag = false;
	private boolean ad_video_flag = false;
	private boolean ad_native_banner_flag = false;
	private boolean ad_native_inters_flag = false;
	private boolean ad_native_splash_flag = false;
	private boolean ad_native_video_flag = false;
	private boolean ad_feed_flag = false;
	//op-banner control
	private int banner_update_time = 30;
	/**
	 * Seconds, like banner_update_time; a server value of 0 falls back to the default inside the
	 * getter.
	 */
	private int banner_close_reload_time = 15;
	/**
	 * Only "banner" or "nativeBanner" enable a banner type. Any other value turns both off,
	 * including the empty string that a config without priority yields.
	 */
	private String banner_priority = "banner";
	private boolean isBannerHide = false;
	private boolean isBannerShow = false;
	//op-inters control
	private int inters_begin_count = 0;
	/**
	 * With inters_begin_count, these count calls to getInterControlPass; the two time fields below
	 * are seconds.
	 */
	private int inters_interval_count = 0;
	private int inters_begin_times = 0;
	private int inters_interval_times = 0;
	/**
	 * Limits on rewarded videos, lifetime and per day; a value of 0 turns that limit off.
	 */
	private int video_total = 0;
	private int video_count_day = 0;
	/**
	 * Turned into a number by getVideoCallbackType.
	 */
	private String video_callback_type= "";
	private boolean video_click_reward = false;
	//op-native index def
	private int native_banner_index = 0;
	private int native_inters_index = 0;
	private int native_splash_index = 0;
	private int native_video_index = 0;
	//op-共用控制
	private boolean inters_turn_flag = false;
	/**
	 * Weights used by getTypeForIntersTurn; a weight counts only while its own ad type is enabled.
	 */
	private int inters_ratio_self = 0;
	private int inters_turn_splash_ratio = 0;
	private int inters_turn_native_ratio = 0;

	/**
	 * popupType for showInOutAd, which returns at once when the flag is false.
	 */
	private boolean ad_in_out_flag = false;
	private String ad_in_out_type = "";
	private boolean banner_move_flag = false;
	private String banner_move_direction = "";
	private int banner_move_dp = 0;
	private boolean native_click_flag = false;
	private boolean native_click_first = false;
	/**
	 * Weight pair in "x:y" form read by getNativeClickMiss.
	 */
	private String  native_click_ratio = "";

	private boolean elect_main_flag = false;
	private boolean elect_full_flag = false;
	private boolean elect_more_flag = false;
	private boolean elect_gif_flag = false;
	/**
	 * Default 5, also the fallback when maxDisplay is absent from the promotion data.
	 */
	private int elect_game_total = 5;
	private int elect_gameGif_total = 5;
	private String elect_priority = "moreGames";
	private String elect_show_ratio = "";
	private String elect_showGif_ratio = "";
	/**
	 * JSON array text of the promoted games, or empty when the server sent none.
	 */
	private String elect_game_data = "";
	private String elect_gameGif_data = "";
	//adserver config
	private String APPID = "";
	/**
	 * Identity values from adIdentity; of these, only NativeID is passed on, to ASCAdManager.
	 */
	private String APPKEY = "";
	private String BannerID = "";
	private String InterID = "";
	private String SplashID = "";
	private String VideoID = "";
	private String NativeID = "";
	
	/**
	 * Lazily creates the single shared instance.
	 */
	public static AdControl getInstance() {
		if (instance == null)
			instance = new AdControl();
		return instance;
	}

	private AdControl() {
	}
	
	/**
	 * Starts the config fetch. The interstitial timestamp is seeded only when it reads 0, so the
	 * time of the first call becomes the reference for the startTime rule in getInterControlPass.
	 */
	public void reqAdControlInfo()
	{
		// Today's date for the daily video reset in setAdInfoSaveDate.
		setDateNow(System.currentTimeMillis());
		long svt = AdInfoSaveUtil.getDisplayIntersTime(ASCAdManager.getInstance().getContext());
		if(svt == 0L){
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date());
			AdInfoSaveUtil.setDisplayIntersTime(ASCAdManager.getInstance().getContext(), calendar.getTimeInMillis());
		} 		
		// Both tasks run in the background and return at once; the fields fill in later.
		startAdJudgeTask();
		startGetElectDataTask();
	}

	public void setDateNow(long time)
	{
		date_mill_now = time;
	}
	
	public long getDateNow()
	{
		return date_mill_now;
	}

	public boolean getServiceFlag()
	{
		return ad_request_back;
	}

	public int getSaveFlagType()
	{
		return save_flag_type;
	}
		
	public int getSaveVideoFlagType()
	{
		return save_video_flag_type;
	}
	
	public void setVideoRewardActive(boolean act)
	{
		video_watch_active = act;
	}
	
	public boolean getVideoRewardActive()
	{
		return video_watch_active;
	}
	
	/**
	 * The standard banner is on when bannerSwitch is on and priority is "banner". It is also on as
	 * a fallback when priority is "nativeBanner" but the native banner switch is off. Example:
	 * priority "nativeBanner" with both switches on gives false, leaving the slot to the native
	 * banner.
	 */
	public boolean getBannerEnable()
	{
		if(ad_native_banner_flag==false && AdControl.getInstance().getBannerpriority().equals("nativeBanner"))
			return ad_banner_flag;
		else
			return ad_banner_flag&(AdControl.getInstance().getBannerpriority().equals("banner"));
	}

	public boolean getIntersEnable()
	{
		return ad_inters_flag;
	}
	
	public boolean getFeedEnable()
	{
		return ad_feed_flag;
	}
	
	public boolean getSplashEnable()
	{
		return ad_splash_flag;
	}
	
	public boolean getVideoEnable()
	{
		return ad_video_flag;
	}
	
	/**
	 * Mirror of getBannerEnable, gated first on ASCAdNative.isHave(). Priority "banner" with the
	 * banner switch off falls back to the native banner switch.
	 */
	public boolean getNativeBannerEnable()
	{
		if(ASCAdNative.getInstance().isHave() == false)
				return false;
		if(ad_banner_flag==false && AdControl.getInstance().getBannerpriority().equals("banner"))
			return ad_native_banner_flag;
		return ad_native_banner_flag&(AdControl.getInstance().getBannerpriority().equals("nativeBanner"));
	}
	
	/**
	 * Each native getter returns false whenever ASCAdNative reports none, whatever the server
	 * switch says.
	 */
	public boolean getNativeIntersEnable()
	{
		if(ASCAdNative.getInstance().isHave() == false)
			return false;
		return ad_native_inters_flag;
	}
	
	public boolean getNativeSplashEnable()
	{
		if(ASCAdNative.getInstance().isHave() == false)
			return false;
		return ad_native_splash_flag;
	}
	
	public boolean getNativeVideoEnable()
	{
		if(ASCAdNative.getInstance().isHave() == false)
			return false;
		return ad_native_video_flag;
	}
	
	/**
	 * Converts seconds to milliseconds; a missing or zero refreshRate gives 30000.
	 */
	public int getBannerUpdateTime()
	{
		int ret = banner_update_time == 0 ? 30 : banner_update_time;
		return ret*1000;
	}

	public int getBannerCloseReloadTime()
	{
		Log.d("ASCSDK_AD","=================================== Banner reload time = "+banner_close_reload_time);
		// Zero means loadIntervalTime was absent or 0, so 15 seconds, or 15000 ms, is used.
		int ret = banner_close_reload_time == 0 ? 15 : banner_close_reload_time;
		return ret*1000;
	}

	public String getBannerpriority()
	{
		return banner_priority;
	}
	
	/**
	 * Every call bumps the stored index before any limit is checked, so blocked calls are counted
	 * too. With startNum > 1 and intervalNum 0, calls before index startNum are blocked. With
	 * intervalNum > 0, only indices startNum, startNum+intervalNum+1 and so on pass; startNum 2
	 * and intervalNum 2 give 2, 5, 8. The time rule is checked only after the count rule passes.
	 */
	public boolean getInterControlPass()
	{
		int show_cnt = AdInfoSaveUtil.getDisplayLevelIndex(ASCAdManager.getInstance().getContext());
		AdInfoSaveUtil.setDisplayLevelIndex(ASCAdManager.getInstance().getContext(), show_cnt+1);
		
		// startNum 0 or 1 with intervalNum 0 skips the count rule entirely.
		if(inters_begin_count > 1 && inters_interval_count == 0)
		{
			if(show_cnt < inters_begin_count)
			{
				Log.d("ASCSDK_AD","=============== Inters Control not pass limit 1");
				return false;
			}
		}
		else if(inters_interval_count > 0)
		{
			// sb is the distance past startNum. With startNum 2 and intervalNum 2, index 4 gives
			// sb 2, and 2 % 3 != 0, so that call is blocked.
			int sb = show_cnt - inters_begin_count;
			if(sb < 0 || sb % (inters_interval_count+1) != 0) {
				Log.d("ASCSDK_AD","=============== Inters Control not pass limit 2");
				return false;
			}
		}

		// svt is either the seed time written by reqAdControlInfo or the time of the last pass of
		// the interval rule.
		long svt = AdInfoSaveUtil.getDisplayIntersTime(ASCAdManager.getInstance().getContext());
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		long now_time_sb = calendar.getTimeInMillis() - svt;
		Log.d("ASCSDK_AD","=============== showIntersControl left time = "+now_time_sb);

		// The startTime rule applies only once. After it first passes, the first-time flag is set,
		// and while intervalTime is 0 later calls skip both branches. With startTime 60, a call 45
		// s after the seed time is blocked because 45000 < 60000.
		if(inters_begin_times > 0 && inters_interval_times == 0 && AdInfoSaveUtil.getDisplayTimeFirst(ASCAdManager.getInstance().getContext())==false)
		{
			if(now_time_sb < inters_begin_times*1000){
				Log.d("ASCSDK_AD","=============== Inters Control not pass limit 3");
				return false;
			}else{
				AdInfoSaveUtil.setDisplayTimeFirst(ASCAdManager.getInstance().getContext());
			}
		}
		else if(inters_interval_times > 0)
		{
			// With intervalTime 30 and a last pass 20 s ago, 20000 - 30000 < 0 blocks the call. A
			// pass moves the stored time to now, which starts the next interval.
			if(now_time_sb - inters_interval_times*1000 < 0){
				Log.d("ASCSDK_AD","=============== Inters Control not pass limit 4");
				return false;
			}else{
				AdInfoSaveUtil.setDisplayIntersTime(ASCAdManager.getInstance().getContext(), calendar.getTimeInMillis());
			}
		}

		return true;
	}

	public int getVideoTotal()
	{
		return video_total;
	}

	public int getVideoCountDay()
	{
		return video_count_day;
	}

	/**
	 * Maps rewardCallback to 1 through 6, and any other value, including the empty default, to 0.
	 * It records the result for getSaveVideoFlagType, which reflects a value only after this
	 * method has run.
	 */
	public int getVideoCallbackType()
	{
		int type = 0;
		switch(video_callback_type)
		{
			case "intersReward":
				type = 1;
				break;
			case "splashReward":
				type = 2;
				break;
			case "oneselfVideo":
				type = 3;
				break;
			case "intersNativeReward":
				type = 4;
				break;
			case "splashNativeReward":
				type = 5;
				break;
			case "nativeVideo":
				type = 6;
				break;
			default:
				type = 0;
				break;
		}

		save_video_flag_type = type;
		return type;
	}

	public boolean getVideoClickReward()
	{
		return video_click_reward;
	}

	/**
	 * Resets the daily video count when no date is stored, or when the calendar date of
	 * getDateNow() differs from the stored one. reqAdControlInfo sets getDateNow() to its start.
	 */
	public void setAdInfoSaveDate(int day_cnt)
	{
		long day_save = 0L;
	
		day_save = AdInfoSaveUtil.getDisplayVideoTime(ASCAdManager.getInstance().getContext());
		if(day_save == 0L)
		{
			AdInfoSaveUtil.setDisplayDayVideoCount(ASCAdManager.getInstance().getContext(), 0);
			AdInfoSaveUtil.setDisplayVideoTime(ASCAdManager.getInstance().getContext(),this.getDateNow());
		}
		else
		{
			// Dates compare as yyyyMMdd strings, so any two times on the same calendar day match
			// and the count is kept.
			if(!DateFormat.format("yyyyMMdd", this.getDateNow()).toString().equals(DateFormat.format("yyyyMMdd", day_save).toString()))
			{
				AdInfoSaveUtil.setDisplayDayVideoCount(ASCAdManager.getInstance().getContext(), 0);
				AdInfoSaveUtil.setDisplayVideoTime(ASCAdManager.getInstance().getContext(),this.getDateNow());
			}
		}
	}

	/**
	 * Counts a watched video toward the daily limit only when a daily limit is set; with
	 * dayVideoNum 0 the stored count is left alone.
	 */
	public void addDayVideoCount()
	{
		if(video_count_day>0)
		{
			int video_cnt = AdInfoSaveUtil.getDisplayDayVideoCount(ASCAdManager.getInstance().getContext());
			AdInfoSaveUtil.setDisplayDayVideoCount(ASCAdManager.getInstance().getContext(), video_cnt+1);
		}	
	}

	/**
	 * Likewise counts toward the lifetime limit only when totalVideo is above 0.
	 */
	public void addTotalVideoCount()
	{
		if(video_total>0)
		{
			int video_cnt = AdInfoSaveUtil.getDisplayVideoCount(ASCAdManager.getInstance().getContext());
			AdInfoSaveUtil.setDisplayVideoCount(ASCAdManager.getInstance().getContext(),video_cnt+1); //first 0 then +1
		}
	}

	/**
	 * The total limit is checked first, then the daily one. With total 10 or 0, day 3 and a daily
	 * count of 3 the call is blocked.
	 */
	public boolean getVideoControlPass()
	{
		int video_cnt = 0;
		//total first
		if(video_total>0)
		{
			video_cnt = AdInfoSaveUtil.getDisplayVideoCount(ASCAdManager.getInstance().getContext());
			if(video_cnt>=video_total)
			{
				Log.d("ASCSDK_AD","=================================== getVideoControlPass video_cnt = "+video_cnt+ "total = "+video_total);
				return false;
			}
		}

		// Reached only when the total rule passes or is off. On a new day, setAdInfoSaveDate has
		// already reset the stored daily count to 0.
		if(video_count_day>0)
		{
			video_cnt = AdInfoSaveUtil.getDisplayDayVideoCount(ASCAdManager.getInstance().getContext());
			if(video_cnt >= video_count_day)
			{
				Log.d("ASCSDK_AD","=================================== getVideoControlPass video_cnt = "+video_cnt+ "day total = "+video_count_day);
				return false;
			}
		}

		return true;
	}

	public int getNativeBannerIndex()
	{
		return native_banner_index;
	}

	public int getNativeIntersIndex()
	{
		return native_inters_index;
	}

	public int getNativeSplashIndex()
	{
		return native_splash_index;
	}
	
	public int getNativeVideoIndex()
	{
		return native_video_index;
	}
	
	/**
	 * Picks which ad shows in place of an interstitial when the combine switch is on, and stores
	 * the result in save_flag_type. Each weight counts only while its type is enabled; with splash
	 * disabled, splashRatio is replaced by 0 before the pick.
	 */
	public int getTypeForIntersTurn()
	{
		if(inters_turn_flag==false)
		{
			save_flag_type = 0;
			return 0;
		}

		int a = 0;
		int b = 0;
		int c = 0;

		if(getIntersEnable()) { a = inters_ratio_self; }
		if(getSplashEnable()) { b = inters_turn_splash_ratio; }
		if(getNativeIntersEnable()) { c = inters_turn_native_ratio; }

		// All weights zero, whether set so by the config or by disabled types, means no
		// substitution.
		if( a == 0 && b == 0 && c == 0) {
			save_flag_type = 0;
			return 0;
		}

		WeightRandom wr=new WeightRandom();
		String rt = wr.getRandomForInters(a,b,c);
		if(rt.equals("A")){
			save_flag_type = 1;
			return 1;
		}else if(rt.equals("B")){
			save_flag_type = 2;
			return 2;
		}else if(rt.equals("C")){
			// C becomes a native interstitial only when ASCAdNative reports one ready; otherwise
			// it falls back to the plain interstitial, 1.
			if (ASCAdNative.getInstance().getNativeIntersFlag()) {
				save_flag_type = 4;
				return 4;
			}else
			{
				save_flag_type = 1;
				return 1;
			}
		}

		return 0;
	}

	public boolean getEableInOut()
	{
		return ad_in_out_flag;
	}

	public String getInOutType()
	{
		return ad_in_out_type;
	}

	public boolean getBannerMoveFlag()
	{
		return banner_move_flag;
	}

	public String getBannerMoveDirect()
	{
		return banner_move_direction;
	}

	public int getBannerMoveDistance()
	{
		Log.d("ASCSDK_AD","ratio ================= banner_move_dp = "+banner_move_dp);
		return banner_move_dp;
	}
	
	/**
	 * nativeClickRatio has the form "x:y", and true is picked with weight x against y. An empty
	 * ratio or one without a colon gives false.
	 */
	public boolean getNativeClickMiss()
	{
		boolean ret = false;

		// Off unless intersSwitch in adDynamicNativeInters was true.
		if(native_click_flag==false)
			return ret;

		// With firstSwitch on, the first call made while the stored native count is 0 returns true
		// and sets the count to 1. Later calls go on to the ratio.
		if(native_click_first)
		{
			int nc = AdInfoSaveUtil.getDisplayNativeCount(ASCAdManager.getInstance().getContext());
			if(nc == 0) {
				AdInfoSaveUtil.setDisplayNativeCount(ASCAdManager.getInstance().getContext(), nc+1);
				return true;
			}
		}

		String[] str = native_click_ratio.split(":");
		int weightA, weightB;
		// Splitting an empty string gives one element, so str[1] throws and the catch returns
		// false; non-numeric parts take the same path.
		try {
			weightA = Integer.parseInt(str[0]);
			weightB = Integer.parseInt(str[1]);
		} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
			return ret;
		}

		Log.d("ASCSDK_AD","ratio ================= sp = "+weightA+" in = "+weightB);

		WeightRandom wr=new WeightRandom();
		String rt = wr.getRandomForInters(weightA,weightB,0);

		if(rt.equals("A")){
			ret = true;
		}else if(rt.equals("B")){
			ret = false;
		}

		return ret;
	}

	public boolean getElectMainFlag()
	{
		return elect_main_flag;
	}

	/**
	 * The large-screen promotion needs both largeSwitch and priorityLevel "bigScreen", and
	 * more-games needs moreSwitch and "moreGames", so at most one of the two is true.
	 */
	public boolean getElectPullFlag()
	{
		return elect_full_flag&(getElectPriority().equals("bigScreen"));
	}

	public boolean getElectMoreFlag()
	{
		return elect_more_flag&(getElectPriority().equals("moreGames"));
	}

	public boolean getElectGifFlag()
	{
		return elect_gif_flag;
	}
	
	public int getGameTotal() { return elect_game_total; }
	
	public int getGameGifTotal() { return elect_gameGif_total; }

	public String getElectPriority()
	{
		return elect_priority;
	}

	public String getElectGameData()
	{
		return elect_game_data;
	}
	
	public String getElectGameGifData() { return elect_gameGif_data; }
	
	/**
	 * popupRatio uses the same "x:y" form as nativeClickRatio, and an empty value gives false in
	 * the same way.
	 */
	public boolean isElectCanShowForRatio()
	{
		String[] str = elect_show_ratio.split(":");
		int weightA, weightB;
		try {
			weightA = Integer.parseInt(str[0]);
			weightB = Integer.parseInt(str[1]);
		} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
			return false;
		}

		Log.d("ASCSDK_AD","ratio ================= sp = "+weightA+" in = "+weightB);

		WeightRandom wr=new WeightRandom();
		String rt = wr.getRandomForInters(weightA,weightB,0);

		if(rt.equals("A")){
			return true;
		}else if(rt.equals("B")){
			return false;
		}

		return false;
	}

	/**
	 * Same parse and weighted pick as isElectCanShowForRatio, using the popupRatio from
	 * promoGifData.
	 */
	public boolean isElectCanShowForGifRatio()
	{
		String[] str = elect_showGif_ratio.split(":");
		int weightA, weightB;
		try {
			weightA = Integer.parseInt(str[0]);
			weightB = Integer.parseInt(str[1]);
		} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
			return false;
		}

		Log.d("ASCSDK_AD","ratio gif ================= sp = "+weightA+" in = "+weightB);

		WeightRandom wr=new WeightRandom();
		String rt = wr.getRandomForInters(weightA,weightB,0);

		if(rt.equals("A")){
			return true;
		}else if(rt.equals("B")){
			return false;
		}

		return false;
	}
	
	/**
	 * On Honeycomb and later, executeOnExecutor with the thread pool lets this task run alongside
	 * the promotion task instead of queueing behind it on AsyncTask's default serial executor.
	 */
	private void startAdJudgeTask() {
		GetAdInfoTask adInfoTask = new GetAdInfoTask();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			adInfoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			adInfoTask.execute();
	}

	/**
	 * Fetches the ad config off the main thread and writes it straight into AdControl's fields;
	 * callers see new values as soon as doInBackground has assigned them.
	 */
	class GetAdInfoTask extends AsyncTask<Void, Void, String> {


		public GetAdInfoTask() {
		}

		@Override
		protected void onPreExecute() {
			Log.d("ASCSDK_AD", "before to GetAdInfoTask from ascserver...");
		}

		@Override
		protected String doInBackground(Void... args) {
			Log.d("ASCSDK_AD", "begin to GetAdInfoTask from ascserver..." + System.currentTimeMillis());
			// getAdFlagToApp runs on the background thread; a null or blank reply leaves every
			// field at its previous value.
			String ret = ASCAdProxy.getAdFlagToApp();
			Log.d("ASCSDK_AD", "end to GetAdFlagTask from ascserver..." + System.currentTimeMillis());

			if (ret == null || ret.trim().length() == 0) {
				Log.d("ASCSDK_AD", "GetAdInfoTask from ascserver failed.");
				return "";
			}

			JSONObject jsonObj = null;
			try {
				jsonObj = new JSONObject(ret);
				// config for another game or channel is left unapplied
				if (!jsonObj.optString("gameId").equals(ASCAdManager.getInstance().getAppId()+"")
						|| !jsonObj.optString("channelId").equals(ASCAdManager.getInstance().getCurrChannel()+""))
					return jsonObj.toString();
				// Set before mainSwitch is checked, so a matching config with mainSwitch off still
				// counts as received while the switches keep their defaults.
				ad_request_back = true;

				// Returning empty makes onPostExecute log a failure.
				if (!jsonObj.optBoolean("mainSwitch")) {
					return "";
				}

				Log.d("ASCSDK_AD","ad config ========================== ok");
				// Each section is applied only when present and non-blank. Reading it with
				// optString and parsing again accepts either a nested object or a string holding
				// JSON text. Missing keys inside a section become false, 0 or empty through the
				// opt getters and overwrite the defaults.
				if (!jsonObj.isNull("adSwitch")
						&& jsonObj.optString("adSwitch").trim().length() > 0) {
					JSONObject json_config = new JSONObject(jsonObj.optString("adSwitch"));
					if(json_config!=null)
					{
						Log.d("ASCSDK_AD","adSwitch ========================== msg : "+json_config.toString());
						ad_banner_flag = json_config.optBoolean("bannerSwitch");
						ad_inters_flag = json_config.optBoolean("intersSwitch");
						ad_splash_flag = json_config.optBoolean("splashSwitch");
						ad_video_flag = json_config.optBoolean("videoSwitch");
						ad_feed_flag = json_config.optBoolean("feedSwitch");
						ad_native_banner_flag = json_config.optBoolean("nativeBannerSwitch");
						ad_native_inters_flag = json_config.optBoolean("nativeIntersSwitch");
						ad_native_splash_flag = json_config.optBoolean("nativeSplashSwitch");
						ad_native_video_flag = json_config.optBoolean("nativeVideoSwitch");
					}
				}

				if (!jsonObj.isNull("adBannerControl")
						&& jsonObj.optString("adBannerControl").trim().length() > 0) {
					JSONObject json_adControl = new JSONObject(jsonObj.optString("adBannerControl"));
					if(json_adControl!=null)
					{
						Log.d("ASCSDK_AD","adBannerControl ========================== msg : "+json_adControl.toString());
						// A missing refreshRate or loadIntervalTime stores 0, which the getters
						// turn into their defaults.
						banner_update_time =  json_adControl.optInt("refreshRate");
						banner_close_reload_time =  json_adControl.optInt("loadIntervalTime");
						banner_priority = json_adControl.optString("priority");
					}
				}

				if (!jsonObj.isNull("adIntersControl")
						&& jsonObj.optString("adIntersControl").trim().length() > 0) {
					JSONObject json_adControl = new JSONObject(jsonObj.optString("adIntersControl"));
					if(json_adControl!=null)
					{
						Log.d("ASCSDK_AD","adIntersControl ========================== msg : "+json_adControl.toString());
						inters_begin_count = json_adControl.optInt("startNum");
						inters_interval_count = json_adControl.optInt("intervalNum");
						inters_begin_times = json_adControl.optInt("startTime");
						inters_interval_times = json_adControl.optInt("intervalTime");
					}
				}

				if (!jsonObj.isNull("adVideoControl")
						&& jsonObj.optString("adVideoControl").trim().length() > 0) {
					JSONObject json_adControl = new JSONObject(jsonObj.optString("adVideoControl"));
					if(json_adControl!=null)
					{
						Log.d("ASCSDK_AD","adVideoControl ========================== msg : "+json_adControl.toString());
						video_total = json_adControl.optInt("totalVideo");
						video_count_day = json_adControl.optInt("dayVideoNum");
						video_callback_type = json_adControl.optString("rewardCallback");
						video_click_reward = json_adControl.optBoolean("rewardWhether");
						// Runs after video_count_day is set and uses the date_mill_now from
						// reqAdControlInfo to reset the daily count on a new day.
						setAdInfoSaveDate(video_count_day);
					}
				}

				if (!jsonObj.isNull("adNativeControl")
						&& jsonObj.optString("adNativeControl").trim().length() > 0) {
					JSONObject json_adControl = new JSONObject(jsonObj.optString("adNativeControl"));
					if(json_adControl!=null)
					{
						Log.d("ASCSDK_AD","adNativeControl ========================== msg : "+json_adControl.toString());
						native_banner_index = json_adControl.optInt("nativeBannerStyle");
						native_inters_index =  json_adControl.optInt("nativeIntersStyle");
						native_splash_index =  json_adControl.optInt("nativeSplashStyle");
						native_video_index =  json_adControl.optInt("nativeVideoStyle");
					}
				}

				if (!jsonObj.isNull("adCombineControl")
						&& jsonObj.optString("adCombineControl").trim().length() > 0) {
					JSONObject json_adControl = new JSONObject(jsonObj.optString("adCombineControl"));
					if(json_adControl!=null)
					{
						Log.d("ASCSDK_AD","adCombineControl ========================== msg : "+json_adControl.toString());

						inters_turn_flag = json_adControl.optBoolean("enableSwitch");
						inters_ratio_self = json_adControl.optInt("intersRatio");
						inters_turn_splash_ratio = json_adControl.optInt("splashRatio");
						inters_turn_native_ratio = json_adControl.optInt("nativeIntersRatio");
					}
				}

				if (!jsonObj.isNull("adInoutControl")
						&& jsonObj.optString("adInoutControl").trim().length() > 0) {
					JSONObject json_adControl = new JSONObject(jsonObj.optString("adInoutControl"));
					if(json_adControl!=null)
					{
						Log.d("ASCSDK_AD","adInoutControl ========================== msg : "+json_adControl.toString());
						ad_in_out_flag = json_adControl.optBoolean("enableSwitch");
						ad_in_out_type =  json_adControl.optString("popupType");
					}
				}

				if (!jsonObj.isNull("adDynamicBanner")
						&& jsonObj.optString("adDynamicBanner").trim().length() > 0) {
					JSONObject json_adControl = new JSONObject(jsonObj.optString("adDynamicBanner"));
					if(json_adControl!=null)
					{
						Log.d("ASCSDK_AD","adDynamicBanner ========================== msg : "+json_adControl.toString());
						banner_move_flag =  json_adControl.optBoolean("enableSwitch");
						banner_move_direction = json_adControl.optString("moveDirection");
						banner_move_dp = json_adControl.optInt("movingDistance");
					}
				}

				if (!jsonObj.isNull("adDynamicNativeInters")
						&& jsonObj.optString("adDynamicNativeInters").trim().length() > 0) {
					JSONObject json_adControl = new JSONObject(jsonObj.optString("adDynamicNativeInters"));
					if(json_adControl!=null)
					{
						Log.d("ASCSDK_AD","adDynamicNativeInters ========================== msg : "+json_adControl.toString());

						native_click_flag =  json_adControl.optBoolean("intersSwitch");
						native_click_first = json_adControl.optBoolean("firstSwitch");
						native_click_ratio = json_adControl.optString("nativeClickRatio");
					}
				}

				if (!jsonObj.isNull("adIdentity")
						&& jsonObj.optString("adIdentity").trim().length() > 0) {
					JSONObject json_identity = new JSONObject(jsonObj.optString("adIdentity"));
					if(json_identity!=null)
					{
						Log.d("ASCSDK_AD","adIdentity ========================== msg : "+json_identity.toString());
						// Of the identity values, only NativeID is acted on here, and only when
						// enableSwitch is on and the id is non-empty.
						boolean idEnable = json_identity.optBoolean("enableSwitch");
						APPID = json_identity.optString("adAppId");
						APPKEY = json_identity.optString("adAppKey");
						BannerID = json_identity.optString("adBannerId");
						InterID = json_identity.optString("adIntersId");
						SplashID = json_identity.optString("adSplashId");
						VideoID = json_identity.optString("adVideoId");
						NativeID = json_identity.optString("adNativeId");

						//op just set nativeid
						if(idEnable && !TextUtils.isEmpty(NativeID))
						{
							Log.d("ASCSDK_AD","adIdentity ========================== NativeID : "+NativeID);
							ASCAdManager.getInstance().setNativeId(NativeID);
						}
					}
				}

			} catch (JSONException e) {
				// Fields assigned before the failing section keep their new values; the sections
				// after it are skipped.
				Log.d("ASCSDK_AD","method to doInBackground...");
				e.printStackTrace();
			}

			// If the top-level parse succeeded, the reply text is returned even after a later
			// exception, so onPostExecute treats the fetch as a success.
			if(jsonObj!=null)
				return jsonObj.toString();
			else
				return "";
		}

		@Override
		protected void onPostExecute(String ret) {
			// Only logs, because the fields were already set in doInBackground.
			if(ret != null && !ret.isEmpty())
			{
				return;
			}
			Log.d("ASCSDK_AD", "GetAdInfoTask from ascserver failed.");
			return;
		}
	}

	/**
	 * @desc 拉去道具等信息.
	 */
	private void startGetElectDataTask() {
		GetElectData electDataTask = new GetElectData();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			electDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			electDataTask.execute();
    }
	
		/**
		 * Fetches promotion data in the background and stores it in the elect fields. Then, on the
		 * main thread, it builds the GIF and regular promotion views.
		 */
		class GetElectData extends AsyncTask<Void, Void, String> {

			public GetElectData() {
			}
	
			@Override
			protected String doInBackground(Void... params) {
				String ret = ASCAdProxy.getElectData();
				if (ret == null || ret.trim().length() == 0) {
					Log.d("ASCSDK_AD", "GetElectData from ascserver failed.");
					return "";
				}
	
				JSONObject jsonObj = null;
				try {
					jsonObj = new JSONObject(ret);
					if (!jsonObj.optString("gameId").equals(ASCAdManager.getInstance().getAppId()+"")
							|| !jsonObj.optString("channelId").equals(ASCAdManager.getInstance().getCurrChannel()+""))
						return ret;

					// With masterSwitch off, the empty return makes onPostExecute skip building
					// the views.
					elect_main_flag = jsonObj.optBoolean("masterSwitch");
					if(elect_main_flag==false)
						return "";//不展示道具与游戏

					// optJSONArray yields null for a missing or non-array value, which leaves an
					// empty string.
					elect_game_data = jsonObj.optJSONArray("promoGameList") != null ? jsonObj.optJSONArray("promoGameList").toString():"";
					elect_gameGif_data = jsonObj.optJSONArray("promoGifGameList") != null? jsonObj.optJSONArray("promoGifGameList").toString():"";
					if (!jsonObj.isNull("promoData")
							&& jsonObj.optString("promoData").trim().length() > 0) {
						JSONObject json_config = new JSONObject(jsonObj.optString("promoData"));
						if(json_config!=null)
						{
							Log.d("ASCSDK_AD","electData ========================== msg : "+json_config.toString());
							elect_full_flag = json_config.optBoolean("largeSwitch");
							elect_more_flag = json_config.optBoolean("moreSwitch");
							// priorityLevel chooses between getElectPullFlag and getElectMoreFlag;
							// when it is missing it becomes empty and both read false.
							elect_priority = json_config.optString("priorityLevel");
							elect_show_ratio = json_config.optString("popupRatio");
							elect_game_total = json_config.optInt("maxDisplay", 5);
						}
					}
	
					if (!jsonObj.isNull("promoGifData")
							&& jsonObj.optString("promoGifData").trim().length() > 0) {
						JSONObject json_config = new JSONObject(jsonObj.optString("promoGifData"));
						if(json_config!=null)
						{
							Log.d("ASCSDK_AD","electData ========================== msg : "+json_config.toString());
							elect_gif_flag = json_config.optBoolean("gifSwitch");
							elect_showGif_ratio = json_config.optString("popupRatio");
							elect_gameGif_total = json_config.optInt("maxDisplay", 5);
						}
					}

					Log.d("ASCSDK_AD","elect config ========================== ok");
				} catch (JSONException e) {
					e.printStackTrace();
				}
	
				// Every path except a blank reply or masterSwitch off returns the raw reply, which
				// onPostExecute takes as success.
				return ret;
			}
	
			@Override
			protected void onPostExecute(String ret) {
				// Runs on the main thread after the elect fields are set, so initView sees the
				// fetched data.
				if (ret != null && !ret.isEmpty()) {
					ASCElectGif.getInstance().initView();
					ASCElect.getInstance().initView();
				} else {
					Log.d("ASCSDK_AD", "GetElectData from ascserver failed.");
				}
			}
		}

	//for inout playad
	public void showInOutAd()
	{
		// Does nothing unless adInoutControl enabled it. popupType then picks one ad kind, which
		// is shown only if its ready flag is set; any other type is ignored.
		if(!ad_in_out_flag)
			return;

		Log.d("ASCSDK_AD","method to showInOutAd ====== type : "+ad_in_out_type);
		switch(ad_in_out_type)
		{
			case "inters":
				if(ASCAd.getInstance().getIntersFlag())
					ASCAd.getInstance().showInters();
				return;
			case "nativeInters":
				if(ASCAdNative.getInstance().getNativeIntersFlag())
					ASCAdNative.getInstance().showNativeAdInters();
				return;
			case "splash":
				if(ASCAd.getInstance().getSplashFlag())
					ASCAd.getInstance().showSplash();
				return;
			case "nativeSplash":
				if(ASCAdNative.getInstance().getNativeSplashFlag())
					ASCAdNative.getInstance().showNativeAdSplash();
				return;
			default:
				return;
		}
	}

	/**
	 * Banner visibility state set and read by other callers; no method here reads it.
	 */
	public boolean isBannerHide() {
		return isBannerHide;
	}

	public void setBannerHide(boolean isBannerHide) {
		this.isBannerHide = isBannerHide;
	}

	public boolean isBannerShow() {
		return isBannerShow;
	}

	public void setBannerShow(boolean isBannerShow) {
		this.isBannerShow = isBannerShow;
	}
}
