/*
 * Holds the ad and promotion settings a server sends for this app and channel, and answers
 * show-or-skip questions from them. reqAdControlInfo records the current time and seeds the stored
 * interstitial timestamp on first run. It then starts two background tasks: one fetches ad control
 * JSON and fills the switch, banner, interstitial, video, native, combine, in-out, dynamic and
 * identity fields; the other fetches promotion data and then initializes the ASCElect and
 * ASCElectGif views on the main thread. Until those tasks finish, every getter returns the field
 * defaults, which leave all switches off. Counters and timestamps that must outlive the process
 * are read and written through AdInfoSaveUtil with ASCAdManager's context, and ratio strings such
 * as "3:7" become choices through WeightRandom.
 */
package com.sollaza.adsdk.control;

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

public class AdControl {

	/**
	 * Shared instance, created lazily by getInstance.
	 */
	private static AdControl instance;
	
	//网络请求成功标记，true代表成功，false代表失败
	private boolean ad_request_back 	= false;
	//广告类型
	private int save_flag_type			= 0;
	//视频类型
	private int save_video_flag_type	= 0;
	
	/**
	 * Time in ms set at the start of reqAdControlInfo; setAdInfoSaveDate compares its calendar
	 * date with the stored video date.
	 */
	private long date_mill_now 			= 0;
	
	//是否正在观看网络视频
	private boolean video_watch_active	= false;
	
	/************************ 广告开关的flag ******************************/
	private boolean ad_banner_flag 		= false;
	private boolean ad_inters_flag 		= false;
	private boolean ad_splash_flag 		= false;
	private boolean ad_video_flag 		= false;
	private boolean ad_native_banner_flag 	= false;
	private boolean ad_native_inters_flag 	= false;
	private boolean ad_native_splash_flag 	= false;
	private boolean ad_native_video_flag 	= false;
	/**
	 * Returned as is by getFeedEnable; no other ad kind depends on it.
	 */
	private boolean ad_feed_flag 		= false;
	
	/************************ 横幅控制 ******************************/
	//横幅刷新时间
	private int banner_update_time 		= 30;
	//横幅重启时间(关闭后的)
	private int banner_close_reload_time = 15;
	/**
	 * Either "banner" or "nativeBanner"; it decides which banner kind getBannerEnable and
	 * getNativeBannerEnable allow, and any other value turns both off.
	 */
	private String	banner_priority		= "banner";
	/**
	 * These two banner states are only stored and returned by this class; callers set and read
	 * them.
	 */
	private boolean isBannerHide = false;
	private boolean isBannerShow = false;
	
	/************************ 插页控制 ******************************/
	//插页开始数量控制
	private int inters_begin_count		= 0;
	//间隔插页控制
	private int inters_interval_count 	= 0;
	//开始时间控制
	private int inters_begin_times 		= 0;
	//间隔时间控制
	private int inters_interval_times 	= 0;
	
	
	/************************ 视频控制 ******************************/
	//视频播放总数
	private int video_total 			= 0;
	//每日视频播放次数
	private int video_count_day 		= 0;
	//视频回调下发，2是开屏回调，1是插页回调
	private String	video_callback_type	= "";
	//视频是否需要点击播放
	private boolean video_click_reward 	= false;
	
	//////////////////////////////////////////
	//原生控制
	//////////////////////////////////////////
	private int	native_banner_index 	= 0;
	/**
	 * Style indexes come from adNativeControl and are only passed through to callers.
	 */
	private int	native_inters_index 	= 0;
	private int	native_splash_index 	= 0;
	private int	native_video_index 		= 0;
	
	
	//插页轮询开关
	private boolean inters_turn_flag 	= false;
	//插页自身比例
	private int inters_ratio_self 		= 0;
	//插页转开屏比例
	private int inters_turn_splash_ratio 	= 0;
	//插页转原生比例
	private int inters_turn_native_ratio 	= 0;
	
	/************** 切出全屏广告 *************/
	private boolean ad_in_out_flag 		= false;
	/**
	 * showInOutAd acts on "inters", "nativeInters", "splash" or "nativeSplash" and does nothing
	 * for any other value.
	 */
	private String	ad_in_out_type		= "";
	
	/************** 动态banner配置 *************/
	private boolean banner_move_flag 		= false;
	private String	banner_move_direction	= "";
	/**
	 * Distance in dp from adDynamicBanner's movingDistance, 0 when the key is missing.
	 */
	private int		banner_move_dp			= 0;
	
	/************** 原生插页点击展示 ****************/
	private boolean native_click_flag 		= false;
	private boolean native_click_first 		= false;
	/**
	 * Two weights written as "miss:normal", for example "3:7", parsed on each getNativeClickMiss
	 * call.
	 */
	private String	native_click_ratio		= "";
	
	/************************************
	 ********** 推广和更多游戏数据 ***********
	 ***********************************/
	private boolean elect_main_flag = false;
	/**
	 * The large-screen and more-games flags only take effect together with elect_priority, as
	 * getElectPullFlag and getElectMoreFlag show.
	 */
	private boolean elect_full_flag = false;
	private boolean elect_more_flag = false;
	private boolean elect_gif_flag = false;
	
	//更多游戏下发总个数
	private int elect_game_total = 5;
	/**
	 * Reset to 5 when promoGifData has no maxDisplay, as elect_game_total is for promoData.
	 */
	private int elect_gameGif_total = 5;
	
	//推广banner控制优先级
	private String elect_priority = "moreGames";
	
	//更多游戏的比例控制
	private String	elect_show_ratio		= "";
	/**
	 * Two weights written as "show:hide", parsed on each isElectCanShowForGifRatio call.
	 */
	private String	elect_showGif_ratio		= "";
	
	/************ 更多游戏数据 **************/
	private String elect_game_data = "";
	//游戏信息（gif方式展示部分）
	private String elect_gameGif_data = "";
	
	
	/**
	 * Filled from adIdentity; of these values only NativeID is passed on, to ASCAdManager.
	 */
	private String APPID 		= "";
	private String APPKEY 		= "";
	private String BannerID 	= "";
	private String InterID 		= "";
	private String SplashID  	= "";
	private String VideoID 		= "";
	private String NativeID 	= "";
	
	
	
	
	private AdControl(){
		
	}
	
	/**
	 * Creates the single instance on first call; the private constructor keeps other code from
	 * making more.
	 */
	public static AdControl getInstance() {
        if (instance == null) {
            instance = new AdControl();
        }
        return instance;
    }
	
	
	/**
	 * 请求广告控制参数
	 */
	public void reqAdControlInfo(){
		// Today's date for the daily video reset in setAdInfoSaveDate.
		setDateNow(System.currentTimeMillis());
		// A stored value of 0 is treated as unset and replaced with now, so the startTime delay in
		// getInterControlPass counts from the first request and not from time 0.
		long svt = AdInfoSaveUtil.getDisplayIntersTime(ASCAdManager.getInstance().getContext());
		if ( svt == 0 ){
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date());
			AdInfoSaveUtil.setDisplayIntersTime(ASCAdManager.getInstance().getContext(), calendar.getTimeInMillis());
		}
		
		// Both tasks fill fields in the background, and the getters return defaults until they
		// finish. The date must be set first because the video section of GetAdInfoTask calls
		// setAdInfoSaveDate, which reads it.
		startAdJudgeTask();
		startGetElectDataTask();
	}
	
	public void setDateNow( long time ){
		date_mill_now          = time;
	}
	
	public long getDateNow( ){
		return date_mill_now;
	}
	
	
	/**
	 * 返回网络请求是否成功
	 */
	public boolean getServiceFlag(){
		return ad_request_back;
	}
	
	public int getSaveFlagType(){
		return save_flag_type;
	}
	
	public int getSaveVideoFlagType(){
		return save_video_flag_type;
	}
	
	public void setVideoRewardActive( boolean act ) {
		video_watch_active = act;
	}
	
	public boolean getVideoRewardActive(){
		return video_watch_active;
	}
	
	/**
	 * 广告开关数据
	 * @return boolean
	 */
	public boolean getBannerEnable(){
		// With priority "nativeBanner" but native banners switched off, the regular banner flag is
		// used as a fallback. Otherwise the banner is allowed only when its flag is on and the
		// priority is "banner".
		boolean flag = false;
		
		if ( !ad_native_banner_flag && getInstance().getBannerpriority().equals("nativeBanner") ){
			flag = ad_banner_flag;
		} else {
			flag = (ad_banner_flag&(getInstance().getBannerpriority().equals("banner")));
		}
		
		return flag;
	}
	
	public boolean getIntersEnable(){
		
		return ad_inters_flag;
	}
	
	public boolean getFeedEnable(){
		
		return ad_feed_flag;
	}
	
	public boolean getSplashEnable(){
		
		return ad_splash_flag;
	}
	
	public boolean getVideoEnable(){
		
		return ad_video_flag;
	}
	
	
	public boolean getNativeBannerEnable(){
		
		// Requires ASCAdNative to report something available, then mirrors getBannerEnable: with
		// priority "banner" but regular banners off, the native flag is used alone; otherwise both
		// the native flag and priority "nativeBanner" are needed.
		if ( !ASCAdNative.getInstance().isHave() ) 
			return false;
		
		boolean flag = false;
		
		if ( !ad_banner_flag && getInstance().getBannerpriority().equals("banner") ){
			flag = ad_native_banner_flag;
		} else {
			flag = (ad_native_banner_flag&(getInstance().getBannerpriority().equals("nativeBanner"))); 
		}
		
		return flag;
	}
	
	public boolean getNativeIntersEnable(){
		// Each native getter returns false while ASCAdNative reports nothing available, whatever
		// the server switch says.
		if ( !ASCAdNative.getInstance().isHave() ) 
			return false;
		
		return ad_native_inters_flag;
	}
	
	public boolean getNativeSplashEnable(){
		if ( !ASCAdNative.getInstance().isHave() ) 
			return false;
		
		return ad_native_splash_flag;
	}
	
	public boolean getNativeVideoEnable(){
		if ( !ASCAdNative.getInstance().isHave() ) 
			return false;
		
		return ad_native_video_flag;
	}
	
	//横幅刷新时间
	public int getBannerUpdateTime(){
		
		// A missing or zero refreshRate falls back to 30; the result is multiplied by 1000, so 45
		// gives 45000.
		int time_count = banner_update_time==0?30:banner_update_time;
		
		return time_count*1000;
	}
	
	//横幅重启时间
	public int getBannerCloseReloadTime(){
		Log.d("ASCSDK_AD", "=================================== Banner reload time = " + banner_close_reload_time);
		// Same rule with a fallback of 15, so a missing loadIntervalTime gives 15000.
		int time_count = banner_close_reload_time==0?15:banner_close_reload_time;
		
		return time_count*1000;
	}
	
	public String getBannerpriority(){
		return banner_priority;
	}
	
	
	/**
	 * 插页控制判断，合理性
	 */
	public boolean getInterControlPass(){
		
		// The count read here is the value from before this call, and it is incremented at once,
		// so every call counts whether or not it passes.
		int show_cnt = AdInfoSaveUtil.getDisplayLevelIndex(ASCAdManager.getInstance().getContext());
		//计数器加1
		AdInfoSaveUtil.setDisplayLevelIndex(ASCAdManager.getInstance().getContext(), show_cnt+1);
		
		//页面跳转控制
		if ( inters_begin_count >1 && inters_interval_count == 0){
			
			// Start count only (startNum above 1, no interval): with startNum 3, calls made at
			// counts 0, 1 and 2 fail and every later call passes. A startNum of 0 or 1 with no
			// interval sets no count limit.
			if ( show_cnt < inters_begin_count ){
				Log.d("ASCSDK_AD", "=============== Inters Control not pass limit 1");
				return false;
			}
		} 
		else if( inters_interval_count > 0 ){
			// With an interval, a call passes only when the count equals startNum plus a multiple
			// of interval+1. With startNum 3 and interval 2, counts 3, 6 and 9 pass, while 0 to 2,
			// 4, 5 and 7 fail.
			int sb = show_cnt-inters_begin_count;
			
			if ( sb<0 || sb%(inters_interval_count+1) != 0 ){
				Log.d("ASCSDK_AD", "=============== Inters Control not pass limit 2");
				return false;
			}
		}
		
		//间隔时间控制
		long svt = AdInfoSaveUtil.getDisplayIntersTime(ASCAdManager.getInstance().getContext());
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		
		// Milliseconds since the stored interstitial time, which reqAdControlInfo seeds and the
		// interval branch below advances.
		long now_time_sb =  calendar.getTimeInMillis() - svt;
		
		Log.d("ASCSDK_AD", "=============== showIntersControl left time = "+ now_time_sb);
		
		
		// startTime alone: before the first pass, at least startTime seconds must have elapsed, so
		// startTime 60 blocks while fewer than 60000 ms have passed. The first pass sets the flag
		// read by getDisplayTimeFirst, and this check is skipped from then on.
		if (inters_begin_times > 0 && inters_interval_times == 0 && !AdInfoSaveUtil.getDisplayTimeFirst(ASCAdManager.getInstance().getContext()) ) {
			
			if (now_time_sb < inters_begin_times*1000) {
				Log.d("ASCSDK_AD", "=============== Inters Control not pass limit 3");
				return false;
			} else
				AdInfoSaveUtil.setDisplayTimeFirst(ASCAdManager.getInstance().getContext());
		} else if (inters_interval_times > 0) {
			
			// intervalTime takes precedence over startTime. Each pass stores now, so with
			// intervalTime 30 two passes are at least 30000 ms apart.
			if ((now_time_sb-inters_interval_times*1000) < 0){
				Log.d("ASCSDK_AD", "=============== Inters Control not pass limit 4");
				return false;
			} else
				AdInfoSaveUtil.setDisplayIntersTime(ASCAdManager.getInstance().getContext(), calendar.getTimeInMillis());
		}
		
		// When all four limits are 0, every call passes, but the counter above still grows.
		return true;
	}
	
	//视频播放总数
	public int getVideoTotal(){
		return video_total;
	}
	
	//每日视频播放次数
	public int getVideoCountDay(){
		return video_count_day;
	}
	
	//返回值含义：1代表插页转视频，2代表开屏转视频，3是视频自身，0代表没有配置
	public int getVideoCallbackType(){
		
		// Beyond the codes in the comment above, "intersNativeReward" gives 4,
		// "splashNativeReward" 5 and "nativeVideo" 6; unknown or empty text gives 0.
		int type = 0;
		
		switch (video_callback_type) {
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
				break;
		}
		
		// The code is kept for getSaveVideoFlagType, which therefore changes only when this method
		// runs.
		save_video_flag_type = type;
		
		return type;
	}
	
	//视频是否需要点击播放
	public boolean getVideoClickReward(){
		return video_click_reward;
	}
	
	
	/**
	 * 视频播放控制
	 */
	//视频计数重置
	public void setAdInfoSaveDate( int day_cnt ){
		// The daily counter resets when nothing is stored yet or when now and the stored time fall
		// on different calendar dates. "Now" is the time reqAdControlInfo started the request.
		long day_save = AdInfoSaveUtil.getDisplayVideoTime(ASCAdManager.getInstance().getContext());
		if ( day_save == 0 || !DateFormat.format("yyyyMMdd", getDateNow()).toString().equals(DateFormat.format("yyyyMMdd", day_save).toString()) ){
			AdInfoSaveUtil.setDisplayDayVideoCount(ASCAdManager.getInstance().getContext(), 0);
			AdInfoSaveUtil.setDisplayVideoTime(ASCAdManager.getInstance().getContext(), getDateNow());
		}
	}
	
	//当日视频点击播放计数+1
	public void addDayVideoCount(){
		// The daily counter moves only while a daily limit is configured; with dayVideoNum 0
		// nothing is recorded.
		if ( video_count_day > 0 ){
			int video_cnt = AdInfoSaveUtil.getDisplayDayVideoCount(ASCAdManager.getInstance().getContext());
			AdInfoSaveUtil.setDisplayDayVideoCount(ASCAdManager.getInstance().getContext(), video_cnt + 1);
		}
	}
	
	//总的视频点击播放计数+1
	public void addTotalVideoCount(){
		// The total counter likewise moves only while totalVideo is above 0.
		if ( video_total > 0 ){
			int video_cnt = AdInfoSaveUtil.getDisplayVideoCount(ASCAdManager.getInstance().getContext());
			AdInfoSaveUtil.setDisplayVideoCount(ASCAdManager.getInstance().getContext(), video_cnt + 1);
		}
	}
	
	//视频播放次数验证
	public boolean getVideoControlPass(){
		
		int video_cnt = 0;
		
		// A limit of 0 means no limit, and both limits must pass. For example, totalVideo 5 blocks
		// once 5 plays are stored, and dayVideoNum 2 blocks after 2 plays on the current day, a
		// count that setAdInfoSaveDate resets.
		if ( video_total > 0 ){
			video_cnt = AdInfoSaveUtil.getDisplayVideoCount(ASCAdManager.getInstance().getContext());
			
			if ( video_cnt >= video_total ){
				Log.d("ASCSDK_AD", "=================================== getVideoControlPass video_cnt = "+video_cnt+"total = "+ video_total );
				return false;
			}
		}
		
		
		if ( video_count_day > 0 ){
			video_cnt = AdInfoSaveUtil.getDisplayDayVideoCount(ASCAdManager.getInstance().getContext());
			
			if ( video_cnt >= video_count_day ){
				Log.d("ASCSDK_AD", "=================================== getVideoControlPass video_cnt = "+video_cnt+"day total = "+ video_count_day );
				return false;
			}
		}
		
		return true;
	}
	
	//原生广告样式
	public int getNativeBannerIndex(){
		return native_banner_index;
	}
	
	public int getNativeIntersIndex(){
		return native_inters_index;
	}
	
	public int getNativeSplashIndex(){
		return native_splash_index;
	}
	
	public int getNativeVideoIndex(){
		return native_video_index;
	}
	
	//排除视频因素,插页转开屏的轮询算法,ABC比例
	public int getTypeForIntersTurn( ){
		
		// Returns 0 when switched off or when no weight applies, 1 for interstitial, 2 for splash
		// or 4 for native interstitial. Each of these paths also stores the value for
		// getSaveFlagType.
		if ( !inters_turn_flag ){
			save_flag_type = 0;
			return 0;
		}
		
		// A weight counts only when its ad kind is enabled. With ratios 2:1:1 and splash off, b
		// becomes 0 and the draw is between interstitial (2) and native (1).
		int a 		= getIntersEnable() ? inters_ratio_self:0;
		int b		= getSplashEnable() ? inters_turn_splash_ratio:0;
		int c		= getNativeIntersEnable() ? inters_turn_native_ratio:0;
		
		if ( a == 0 && b == 0 && c == 0 ) {
			save_flag_type = 0;
			return 0;
		}
		
		WeightRandom wr = new WeightRandom();
		String rt = wr.getRandomForInters(a,b,c);
		
		if ( rt.equals("A") ){
			save_flag_type = 1;
			return 1;
		}
		else if( rt.equals("B") ){
			save_flag_type = 2;
			return 2;
		}
		else if( rt.equals("C") ){
			
			// A native pick falls back to the regular interstitial (1) when ASCAdNative has no
			// native interstitial ready.
			if ( ASCAdNative.getInstance().getNativeIntersFlag() ){
				save_flag_type = 4;
				return 4;
			} else {
				save_flag_type = 1;
				return 1;
			}
		}
		
		// Reached only for a label other than A, B or C; save_flag_type keeps its previous value.
		return 0;
	}
	
	//获取切出全屏广告开关,是否开启
	public boolean getEableInOut(){
		return ad_in_out_flag;
	}
	
	public String getInOutType( ){
		return ad_in_out_type;
	}
	
	/**
	 * 动态banner配置
	 */
	public boolean getBannerMoveFlag( ){
		return banner_move_flag;
	}
	
	public String getBannerMoveDirect(){
		return banner_move_direction;
	}
	
	//banner移动距离,dp
	public int getBannerMoveDistance(){
		Log.d("ASCSDK_AD", "ratio ================= banner_move_dp = " + banner_move_dp);
		
		return banner_move_dp;
	}
	
	/**
	 * 获取原生插页点击开关
	 */
	public boolean getNativeClickMiss( ){
		// True means the click on a native interstitial should be cancelled; false keeps the
		// normal click.
		if ( !native_click_flag )
			return false;
		
		if ( native_click_first ){
			// With firstSwitch on, the first call (stored count 0) cancels the click and stores 1,
			// so later calls go to the ratio draw.
			int nc = AdInfoSaveUtil.getDisplayNativeCount(ASCAdManager.getInstance().getContext());
			if ( nc == 0 ){
				AdInfoSaveUtil.setDisplayNativeCount(ASCAdManager.getInstance().getContext(), nc+1);
				return true;
			}
		}
		
		//算出概率控制
		String[] str = native_click_ratio.split(":");
		
		// The first number is the weight for cancelling and the second for the normal click,
		// passed with a third weight of 0. With "3:7", label A, meaning cancel, is drawn against a
		// weight of 3 and B against 7.
		int weightA, weightB;
		try {
			weightA = Integer.parseInt(str[0]);
			weightB = Integer.parseInt(str[1]);
		} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
			// A missing or malformed ratio keeps the normal click.
			return false;
		}
		
		Log.d("ASCSDK_AD", "ratio ================= sp = " + weightA + " in = " + weightB);
		
		WeightRandom wr = new WeightRandom();
		String ret = wr.getRandomForInters(weightA,weightB,0);
		
		if ( ret.equals("A") ){
			//cancel the click
			return true;
		}
		else if( ret.equals("B") ){
			//normal act
			return false;
		}
		
		return false;
	}
	
	
	
	
	/**
	 * 推广开关数据，全局的
	 */
	public boolean getElectMainFlag(){
		return elect_main_flag;
	}
	
	//全局开关，显示推广大屏的总开关
	public boolean getElectPullFlag(){
		// The large promo screen needs largeSwitch and priorityLevel "bigScreen", while more-games
		// needs "moreGames", so one priority value allows at most one of the two.
		return (elect_full_flag&(getElectPriority().equals("bigScreen")));
	}
	
	//全局开关，是否显示更多游戏
	public boolean getElectMoreFlag(){
		return (elect_more_flag&(getElectPriority().equals("moreGames")));
	}
	
	//全局开关,展示gif数据
	public boolean getElectGifFlag(){
		// Unlike the other two promo flags, the gif flag does not depend on the priority.
		return (elect_gif_flag);
	}
	
	//单排游戏总个数
	public int getGameTotal(){
		return elect_game_total;
	}
	
	//gif多个游戏排列界面数据，总数
	public int getGameGifTotal(){
		return elect_gameGif_total;
	}
	
	//获取推广和更多统一优先级
	public String getElectPriority(){
		return elect_priority;
	}
	
	//获取推广的游戏数据
	public String getElectGameData(){
		return elect_game_data;
	}
	
	
	//获取gif展示的游戏配置数据
	public String getElectGameGifData( ){
		return elect_gameGif_data;
	}
	
	
	/**
	 * 判断更多游戏是否可以显示
	 */
	public boolean isElectCanShowForRatio(){
	
		String[] str = elect_show_ratio.split(":");
		
		// popupRatio is parsed as "show:hide" on every call, so "1:1" draws the show label A
		// against the hide label B with equal weights.
		int weightA, weightB;
		try {
			weightA = Integer.parseInt(str[0]);
			weightB = Integer.parseInt(str[1]);
		} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
			// A missing or malformed ratio does not show.
			return false;
		}
		
		Log.d("ASCSDK_AD", "ratio ================= sp = " + weightA + " in = " + weightB);
		
		WeightRandom wr = new WeightRandom();
		String ret = wr.getRandomForInters(weightA,weightB,0);
		
		if ( ret.equals("A") )
			return true;
		else if( ret.equals("B") )
			return false;
		
		return false;
	}
	
	
	/**
	 * 判断gif推广游戏是否可以显示
	 */
	public boolean isElectCanShowForGifRatio(){
		
		String[] str = elect_showGif_ratio.split(":");
		
		// Same parsing and draw as isElectCanShowForRatio, using the gif section's own popupRatio.
		int weightA, weightB;
		try {
			weightA = Integer.parseInt(str[0]);
			weightB = Integer.parseInt(str[1]);
		} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
			// A missing or malformed ratio does not show.
			return false;
		}
		
		Log.d("ASCSDK_AD", "ratio gif ================= sp = " + weightA + " in = " + weightB);
		
		WeightRandom wr = new WeightRandom();
		String ret = wr.getRandomForInters(weightA,weightB,0);
		
		if ( ret.equals("A") )
			return true;
		else if( ret.equals("B") )
			return false;
		
		return false;
	}
	
	
	
	/*
	 * 网络请求广告控制数据
	 */
	private void startAdJudgeTask() {
		
		GetAdInfoTask adInfoTask = new GetAdInfoTask();
		
		// From Honeycomb on, execute() runs tasks one at a time; the thread pool lets this task
		// and the promotion task run side by side.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			adInfoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			adInfoTask.execute();
		}
	}
	
	class GetAdInfoTask extends AsyncTask<Void, Void, String> {
		
		public GetAdInfoTask() {
		}
		
		@Override
		protected void onPreExecute() { 
			
			Log.d("ASCSDK_AD", "before to GetAdInfoTask from ascserver...");
		}

		@Override
		protected String doInBackground(Void... args) {
			
			JSONObject jsonObj = null;
			
			Log.d("ASCSDK_AD", "begin to GetAdInfoTask from ascserver..."+System.currentTimeMillis());
			
			String ret = ASCAdProxy.getAdFlagToApp();
			
			Log.d("ASCSDK_AD", "end to GetAdFlagTask from ascserver..."+System.currentTimeMillis());
			
			if (ret == null || ret.trim().length() == 0) {
				Log.d("ASCSDK_AD", "GetAdInfoTask from ascserver failed.");
				return "";
			}
			
			try {
				
				jsonObj = new JSONObject(ret);
				
				// Both ids are compared as text, so a response for another game or channel leaves
				// every field unchanged.
				if ( jsonObj.optString("gameId").equals(ASCAdManager.getInstance().getAppId()+"") &&
						jsonObj.optString("channelId").equals(ASCAdManager.getInstance().getCurrChannel()+"") ){
					
					// Set before mainSwitch is read, so getServiceFlag is true even when the
					// server turns ads off.
					ad_request_back = true;
					
					boolean b_flag = jsonObj.optBoolean("mainSwitch");
					
					// With mainSwitch off, no section is read and every field keeps its current
					// value, which on first run means all defaults.
					if (!b_flag)
						return "";
					
					Log.d("ASCSDK_AD", "ad config ========================== ok");
					
					// Each section is read only when its key is present and not blank. optString
					// yields the JSON text of a nested object, so the re-parse accepts either an
					// object or a string holding one. Keys missing inside a section give false, 0
					// or an empty string.
					if (!jsonObj.isNull("adSwitch")
							&& jsonObj.optString("adSwitch").trim().length() > 0) {
						
						JSONObject json_config = new JSONObject(jsonObj.optString("adSwitch"));
						
						if (json_config != null){
							
							Log.d("ASCSDK_AD", "adSwitch ========================== msg : "+json_config.toString());
							
							ad_banner_flag 		= json_config.optBoolean("bannerSwitch");
							ad_inters_flag 		= json_config.optBoolean("intersSwitch");
							ad_splash_flag 		= json_config.optBoolean("splashSwitch");
							ad_video_flag 		= json_config.optBoolean("videoSwitch");
							
							ad_feed_flag 		= json_config.optBoolean("feedSwitch");
							ad_native_banner_flag 	= json_config.optBoolean("nativeBannerSwitch");
							ad_native_inters_flag 	= json_config.optBoolean("nativeIntersSwitch");
							ad_native_splash_flag 	= json_config.optBoolean("nativeSplashSwitch");
							ad_native_video_flag 	= json_config.optBoolean("nativeVideoSwitch");
						}
					}
					
					if ( !jsonObj.isNull("adBannerControl") ){
						
						if (jsonObj.optString("adBannerControl").trim().length() > 0) {
							
							JSONObject json_adControl = new JSONObject(
									jsonObj.optString("adBannerControl"));
							
							if (json_adControl != null) {
								Log.d("ASCSDK_AD", "adBannerControl ========================== msg : "+json_adControl.toString());
								
								//横幅刷新时间
								banner_update_time	= json_adControl.optInt("refreshRate");
								// A missing refreshRate or loadIntervalTime gives 0 here, which
								// the getters turn into 30 or 15 before multiplying by 1000.
								banner_close_reload_time	= json_adControl.optInt("loadIntervalTime");
								//横幅优先级
								banner_priority	= json_adControl.optString("priority");	
							}
						}
						
						
					}
					
					if (!jsonObj.isNull("adIntersControl")){
						if (jsonObj.optString("adIntersControl").trim().length() > 0) {
							
							JSONObject json_adControl = new JSONObject(
									jsonObj.optString("adIntersControl"));
							
							if (json_adControl != null) {
								Log.d("ASCSDK_AD", "adIntersControl ========================== msg : "+json_adControl.toString());
								
								//插页开始计数控制
								inters_begin_count		= json_adControl.optInt("startNum");
								//插页间隔计数控制
								inters_interval_count		= json_adControl.optInt("intervalNum");
								
								//开始时间控制
								inters_begin_times		= json_adControl.optInt("startTime");
								//开始间隔时间控制
								inters_interval_times		= json_adControl.optInt("intervalTime");	
							}
						}
					}
					
					if (!jsonObj.isNull("adVideoControl")){
						if (jsonObj.optString("adVideoControl").trim().length() > 0) {
							
							JSONObject json_adControl = new JSONObject(
									jsonObj.optString("adVideoControl"));
							
							if (json_adControl != null) {
								Log.d("ASCSDK_AD", "adVideoControl ========================== msg : "+json_adControl.toString());
								
								video_total	= json_adControl.optInt("totalVideo");
								video_count_day	= json_adControl.optInt("dayVideoNum");
								video_callback_type	= json_adControl.optString("rewardCallback");
								video_click_reward = json_adControl.optBoolean("rewardWhether");
								
								// Resets the stored daily video count when the request date
								// differs from the stored day. This relies on reqAdControlInfo
								// having set the date before the task started.
								setAdInfoSaveDate( video_count_day );
							}
						}
					}
					
					if (!jsonObj.isNull("adNativeControl")){
						if (jsonObj.optString("adNativeControl").trim().length() > 0) {
							
							JSONObject json_adControl = new JSONObject(
									jsonObj.optString("adNativeControl"));
							
							if (json_adControl != null) {
								Log.d("ASCSDK_AD", "adNativeControl ========================== msg : "+json_adControl.toString());
								
								//样式
								native_banner_index	= json_adControl.optInt("nativeBannerStyle");
								native_inters_index	= json_adControl.optInt("nativeIntersStyle");
								native_splash_index	= json_adControl.optInt("nativeSplashStyle");
								native_video_index	= json_adControl.optInt("nativeVideoStyle");
								
							}
						}
					}
					
					if (!jsonObj.isNull("adCombineControl")){
						if (jsonObj.optString("adCombineControl").trim().length() > 0) {
							
							JSONObject json_adControl = new JSONObject(
									jsonObj.optString("adCombineControl"));
							
							if (json_adControl != null) {
								Log.d("ASCSDK_AD", "adCombineControl ========================== msg : "+json_adControl.toString());
								
								// The three ratios are the interstitial, splash and native weights
								// that getTypeForIntersTurn draws from.
								inters_turn_flag	= json_adControl.optBoolean("enableSwitch");
								
								inters_ratio_self	= json_adControl.optInt("intersRatio");
								inters_turn_splash_ratio	= json_adControl.optInt("splashRatio");
								inters_turn_native_ratio	= json_adControl.optInt("nativeIntersRatio");
							}
						}
					}
					
					if (!jsonObj.isNull("adInoutControl")){
						if (jsonObj.optString("adInoutControl").trim().length() > 0) {
							
							JSONObject json_adControl = new JSONObject(
									jsonObj.optString("adInoutControl"));
							
							if (json_adControl != null) {
								Log.d("ASCSDK_AD", "adInoutControl ========================== msg : "+json_adControl.toString());
								
								ad_in_out_flag	= json_adControl.optBoolean("enableSwitch");
								ad_in_out_type	= json_adControl.optString("popupType");
							}
						}
					}
					
					if (!jsonObj.isNull("adDynamicBanner")){
						if (jsonObj.optString("adDynamicBanner").trim().length() > 0) {
							
							JSONObject json_adControl = new JSONObject(
									jsonObj.optString("adDynamicBanner"));
							
							if (json_adControl != null) {
								Log.d("ASCSDK_AD", "adDynamicBanner ========================== msg : "+json_adControl.toString());
								
								banner_move_flag = json_adControl.optBoolean("enableSwitch");
								banner_move_direction	= json_adControl.optString("moveDirection");
								banner_move_dp	= json_adControl.optInt("movingDistance");
							}
						}
					}
					
					if (!jsonObj.isNull("adDynamicNativeInters")){
						if (jsonObj.optString("adDynamicNativeInters").trim().length() > 0) {
							
							JSONObject json_adControl = new JSONObject(
									jsonObj.optString("adDynamicNativeInters"));
							
							if (json_adControl != null) {
								Log.d("ASCSDK_AD", "adDynamicNativeInters ========================== msg : "+json_adControl.toString());
								
								native_click_flag = json_adControl.optBoolean("intersSwitch");
								native_click_first = json_adControl.optBoolean("firstSwitch");
								native_click_ratio	= json_adControl.optString("nativeClickRatio");
							}
						}
					}
					
					//ID设置
					if (!jsonObj.isNull("adIdentity")){
						if (jsonObj.optString("adIdentity").trim().length() > 0) {
							
							JSONObject json_identity = new JSONObject(
									jsonObj.optString("adIdentity"));
							
							if (json_identity != null) {
								Log.d("ASCSDK_AD", "adIdentity ========================== msg : "+json_identity.toString());
								
								// All ids are stored, but NativeID is handed to ASCAdManager only
								// when enableSwitch is on and the id is not empty.
								boolean idEnable = json_identity.optBoolean("enableSwitch");
								
								APPID = json_identity.optString("adAppId");
								APPKEY = json_identity.optString("adAppKey");
								BannerID = json_identity.optString("adBannerId");
								InterID = json_identity.optString("adIntersId");
								SplashID = json_identity.optString("adSplashId");
								VideoID = json_identity.optString("adVideoId");
								NativeID = json_identity.optString("adNativeId"); 
								
								if ( idEnable ){
									if ( !TextUtils.isEmpty(NativeID) ){
										Log.d("ASCSDK_AD", "adIdentity ========================== NativeID : "+NativeID);
										
										ASCAdManager.getInstance().setNativeId(NativeID);
									}
								}
							}
						}
					}
					
				}
				
				
			} catch (JSONException e) {
				// A parse error in any section stops the remaining sections; fields already
				// assigned keep their new values.
				Log.d("ASCSDK_AD", "method to doInBackground...");
				e.printStackTrace();
			}
			
			// Whenever the top-level parse succeeded, the JSON text is returned, even after the
			// early "" returns were skipped; onPostExecute only logs the empty case.
			if (jsonObj != null)
				return jsonObj.toString();
			else
				return "";
		}

		@Override
		protected void onPostExecute(String ret) {
			
			if (ret == null || ret.isEmpty()) {
				Log.d("ASCSDK_AD", "GetAdInfoTask from ascserver failed.");
				return;
			}
			
		}
	}
	
	
	/*
	 * 网络请求推广数据
	 * 
	 */
	private void startGetElectDataTask() {
		
		GetElectData electDataTask = new GetElectData();
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			electDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			electDataTask.execute();
		}
	}
	
	class GetElectData extends AsyncTask<Void, Void, String> {
		
		public GetElectData() {
		}
		

		@Override
		protected String doInBackground(Void... params) {
			
			String ret = ASCAdProxy.getElectData();
			
			// An empty or missing response leaves every promotion field at its current value and
			// skips the view setup in onPostExecute.
			if ( ret == null || ret.trim().length() == 0 ){
				
				Log.d("ASCSDK_AD", "GetElectData from ascserver failed.");
				
				return "";
			}
			
			JSONObject jsonObj = null;
			
			try {
				
				jsonObj = new JSONObject(ret);
				
				if ( jsonObj.optString("gameId").equals(ASCAdManager.getInstance().getAppId()+"") &&
						jsonObj.optString("channelId").equals(ASCAdManager.getInstance().getCurrChannel()+"") ){
					
					// masterSwitch gates everything below. When it is off, the lists, flags and
					// ratios keep their current values and ret is emptied.
					elect_main_flag 	= jsonObj.optBoolean("masterSwitch");
					
					if ( elect_main_flag ){
						
						// Both game lists are kept as JSON array text, or as an empty string when
						// the array is absent.
						elect_game_data 	= jsonObj.optJSONArray("promoGameList")!=null ? jsonObj.optJSONArray("promoGameList").toString():"";
						elect_gameGif_data 	= jsonObj.optJSONArray("promoGifGameList")!=null ? jsonObj.optJSONArray("promoGifGameList").toString():"";
						
						if (!jsonObj.isNull("promoData")
								&& jsonObj.optString("promoData").trim().length() > 0) {

							JSONObject json_config = new JSONObject(jsonObj.optString("promoData"));

							if (json_config != null) {

								Log.d("ASCSDK_AD", "electData ========================== msg : " + json_config.toString());

								elect_full_flag 	= json_config.optBoolean("largeSwitch");
								elect_more_flag 	= json_config.optBoolean("moreSwitch");

								elect_priority = json_config.optString("priorityLevel");
								elect_show_ratio = json_config.optString("popupRatio");

								// maxDisplay falls back to 5 when missing.
								elect_game_total = json_config.optInt("maxDisplay", 5);
							}
						}
						
						if (!jsonObj.isNull("promoGifData")
								&& jsonObj.optString("promoGifData").trim().length() > 0) {

							JSONObject json_config = new JSONObject(jsonObj.optString("promoGifData"));

							if (json_config != null) {

								Log.d("ASCSDK_AD", "electData ========================== msg : " + json_config.toString());

								elect_gif_flag 	= json_config.optBoolean("gifSwitch");
								elect_showGif_ratio = json_config.optString("popupRatio");

								elect_gameGif_total = json_config.optInt("maxDisplay", 5);
							}
						}
						
						Log.d("ASCSDK_AD", "elect config ========================== ok");
					} else {
						ret = "";
					}
					
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// ret is emptied only in the masterSwitch-off branch; in every other case it is the
			// text the server returned.
			return ret;
		}

		@Override
		protected void onPostExecute(String ret) {
			
			if (ret == null || ret.isEmpty()) {
				Log.d("ASCSDK_AD", "GetElectData from ascserver failed.");
				return;
			}
			
			// onPostExecute runs on the main thread, so both promotion views are initialized there
			// after the fields above are filled.
			ASCElectGif.getInstance().initView();
			ASCElect.getInstance().initView();
		}
	}
	
	public void showInOutAd( ){
		
		// Does nothing when adInoutControl switched it off. Otherwise it shows the configured kind
		// only if that ad reports itself ready; an unknown type does nothing.
		if ( !ad_in_out_flag )
			return;
		
		Log.d("ASCSDK_AD", "method to showInOutAd ====== type : "+ad_in_out_type);
		
		switch (ad_in_out_type) {
			case "inters":
				
				if  ( ASCAd.getInstance().getIntersFlag() ) { 
					ASCAd.getInstance().showInters();
				}
				 
				break;
				
			case "nativeInters":
				if ( ASCAdNative.getInstance().getNativeIntersFlag() ){
					ASCAdNative.getInstance().showNativeAdInters();
				}
				
				break;
				
			case "splash":
				
				if ( ASCAd.getInstance().getSplashFlag() ){
					ASCAd.getInstance().showSplash();
				}
				
				break;
				
			case "nativeSplash":
				
				if ( ASCAdNative.getInstance().getNativeSplashFlag() ){
					ASCAdNative.getInstance().showNativeAdSplash();
				}
				
				break;
				
			default:
				break;
		}
	}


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
