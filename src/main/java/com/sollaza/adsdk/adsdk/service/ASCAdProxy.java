/*
 * Posts three kinds of requests to URLs supplied by ASCAdManager and reduces each JSON reply to a
 * string or null. Every request is built the same way. A JSON body, stamped with ids only when
 * isSingleGame is true, is encrypted by Des3Util under a fresh key from PassWordCreate. It is then
 * sent as the single form field "signature". Each public method pairs with a private parser that
 * accepts only status 200. All methods are static, keep no state, and report every failure as null
 * after printing the stack trace.
 */
package com.sollaza.adsdk.adsdk.service;

import com.sollaza.adsdk.ASCAdManager;
import com.sollaza.sdk.log.Log;
import com.sollaza.sdk.utils.ASCHttpUtils;
import com.sollaza.sdk.utils.Des3Util;
import com.sollaza.sdk.utils.PassWordCreate;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ASCAdProxy {

	/**
	 * Returns the "data" object of the ad-info reply as JSON text, or null. When isSingleGame is
	 * false the body that gets encrypted is the empty object {}.
	 */
	public static String getAdFlagToApp() {
		try {
			Map<String, String> params = new HashMap<String, String>();
			JSONObject json = new JSONObject();
			if (ASCAdManager.getInstance().isSingleGame()) {
				json.put("gameId", ASCAdManager.getInstance().getAppId());
				json.put("channelId", ASCAdManager.getInstance().getCurrChannel());
			}

			// A new key is made on every call with argument 24. The same key both encrypts the
			// body and is placed unencrypted in front of the ciphertext in the signature value.
			String key = new PassWordCreate().createPassWord(24);
			params.put("signature", key + Des3Util.encrypt(json.toString(), key));
			Log.d("ASCSDK_AD", "The param sign = " + Des3Util.encrypt(json.toString(), key));
			
			
			String adResult = ASCHttpUtils.httpPost(ASCAdManager.getInstance().getAdInfoURL(), params);
			// A null reply from httpPost skips parsing and falls through to the final return null.
			if (adResult != null) {
				Log.d("ASCSDK_AD", "The ad result is " + adResult);
				return parseAdFlagResult(adResult);
			}
			Log.d("ASCSDK_AD", "The ad result is error");
		}catch (Exception e) {
				e.printStackTrace();
		}
	
		return null;
	}
	
	/**
	 * Any status other than 200 returns null, including a missing one, which optInt reads as 0. A
	 * missing or non-object "data" throws, is caught, and also gives null.
	 */
	private static String parseAdFlagResult(String result){
		try{
			JSONObject jsonObj = new JSONObject(result);
			int state = jsonObj.optInt("status");
			if (state != 200) {
				Log.d("ASCSDK_AD", "get ad info failed. the state is " + state);
				return null;
			}
			JSONObject jsonData = jsonObj.getJSONObject("data");
			
			return jsonData.toString();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Sends the same request as getAdFlagToApp, but to getElectInfoURL and parsed by
	 * parseElectResult.
	 */
	public static String getElectData() {
		try {
			Map<String, String> params = new HashMap<String, String>();
			JSONObject json = new JSONObject();
			if (ASCAdManager.getInstance().isSingleGame()) {
				json.put("gameId", ASCAdManager.getInstance().getAppId());
				json.put("channelId", ASCAdManager.getInstance().getCurrChannel());
			}

			String key = new PassWordCreate().createPassWord(24);
			params.put("signature", key + Des3Util.encrypt(json.toString(), key));
			Log.d("ASCSDK_AD", "The param sign = " + Des3Util.encrypt(json.toString(), key));
			
			
			String electResult = ASCHttpUtils.httpPost(ASCAdManager.getInstance().getElectInfoURL(), params);
			if (electResult != null) {
				Log.d("ASCSDK_AD", "The elect result is " + electResult);
				return parseElectResult(electResult);
			}
			Log.d("ASCSDK_AD", "The elect result is error");
		}catch (Exception e) {
				e.printStackTrace();
		}
	
		return null;
	}
	
	/**
	 * Uses the same logic and log text as parseAdFlagResult.
	 */
	private static String parseElectResult(String result){
		try{
			JSONObject jsonObj = new JSONObject(result);
			int state = jsonObj.optInt("status");
			if (state != 200) {
				Log.d("ASCSDK_AD", "get ad info failed. the state is " + state);
				return null;
			}
			JSONObject jsonData = jsonObj.getJSONObject("data");
			
			return jsonData.toString();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return null;
	}

	/**
	 * Adds user, game, master, channel and version ids to the caller's JSON object text
	 * (single-game only), posts it, and returns "SUCCESS" or null. Data that is not a JSON object
	 * throws before any request is made. put replaces any key of the same name already in data.
	 */
	public static String uploadUserData(String data) {
		try {
			Map<String, String> params = new HashMap<String, String>();
			JSONObject json = new JSONObject(data);
			if (ASCAdManager.getInstance().isSingleGame()) {
				json.put("userId",  ASCAdManager.getInstance().getUserId());
				json.put("gameId", ASCAdManager.getInstance().getAppId());
				json.put("masterId", ASCAdManager.getInstance().getMasterId());
				json.put("channelId", ASCAdManager.getInstance().getCurrChannel());
				json.put("gameVerId", ASCAdManager.getInstance().getGameVerId());
			}

			String key = new PassWordCreate().createPassWord(24);
			params.put("signature", key + Des3Util.encrypt(json.toString(), key));
			Log.d("ASCSDK_AD", "The param sign = " + Des3Util.encrypt(json.toString(), key));

			// The reply goes to parseUserDataResult as is; that method's catch turns a null or
			// malformed reply into null.
			String userResult = ASCHttpUtils.httpPost(ASCAdManager.getInstance().uploadDataURL(), params);
			Log.d("ASCSDK_AD", "The user result is " + userResult);
			return parseUserDataResult(userResult);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Uses getInt, so a missing or non-numeric status throws and yields null instead of being read
	 * as 0. On a 200 reply, getString("msg") also throws if "msg" is absent, so "SUCCESS" needs
	 * both fields.
	 */
	private static String parseUserDataResult(String result) {
		try {
			JSONObject jsonObj = new JSONObject(result);
			int state = jsonObj.getInt("status");
			if (state != 200) {
				Log.d("ASCSDK_AD", "get gift failed. the msg is " + jsonObj.getString("msg"));
				return null;
			}
			Log.d("ASCSDK_AD", "The user result is " + jsonObj.getString("msg"));
			return "SUCCESS";
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}


}
