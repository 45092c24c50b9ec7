/*
 * Builds the JSON request bodies sent to the server. Every request starts from the same app and
 * device fields read from AppConfig, then adds a tag constant that selects the operation, plus
 * fields specific to that operation. Each builder hands back null after a JSONException, so
 * callers must check for null before sending.
 */
package com.galvovex.foundersdk.ControllerCenter.JSONCenter;

import static com.galvovex.foundersdk.util.Constants.*;

import com.galvovex.foundersdk.config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestParams {

	/**
	 * Init request; the token is added only when it is non-null. Returns null if any put fails.
	 */
	public static JSONObject buildInitRequest(String token){
		JSONObject jsonObject = null;
		try {

			jsonObject = buildBaseParams();
			jsonObject.put(tagKey, codeInit);
			if (token != null){
				jsonObject.put(tokenField, token) ;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return jsonObject;
	}
	
	/**
	 * Font-list request tagged codeLoading; ResponseParser.parse turns the matching reply into a
	 * FontListResponse. With Android's org.json, putting a null userId or token removes the key
	 * instead of storing null.
	 */
	public static JSONObject buildFontListRequest(String userId,String token){
		JSONObject jsonObject = null;
		try {
			jsonObject = buildBaseParams();
			jsonObject.put(tagKey, codeLoading);
			jsonObject.put(useridField, userId);
			jsonObject.put(tokenField, token);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return jsonObject;
	}
	
	/**
	 * Statistics upload tagged codeOk. statisticsList is put in as a string, so any JSON it
	 * carries is nested as text, not as an array.
	 */
	public static JSONObject buildStatsRequest(String userId ,String token ,String statisticsList){
		JSONObject jsonObject = null;
		try {
			jsonObject = buildBaseParams();
			jsonObject.put(tagKey, codeOk);
			jsonObject.put(useridField, userId);
			jsonObject.put(tokenField, token);
			jsonObject.put(statisticsListKey, statisticsList);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return jsonObject;
	}

	private static JSONObject buildBaseParams() throws JSONException {
		JSONObject jsonObject = new JSONObject() ;
		jsonObject.put(appIdKey, AppConfig.appId);
		jsonObject.put(appKeyKey, AppConfig.appKey);
		jsonObject.put(packageNameKey, AppConfig.packageName);
		jsonObject.put(appVersionKey, AppConfig.appVersionName);
		jsonObject.put(sdkVersionKey, AppConfig.sdkVersion);
		jsonObject.put(uaKey, AppConfig.deviceModel);
		jsonObject.put(osKey, AppConfig.systemVersion);
		jsonObject.put(imeiKey, AppConfig.deviceId);
		jsonObject.put(imsiKey, AppConfig.imsi);
		jsonObject.put(iccidKey, AppConfig.iccid);
		jsonObject.put(macKey, AppConfig.mac);
		return jsonObject ;
	}

}
