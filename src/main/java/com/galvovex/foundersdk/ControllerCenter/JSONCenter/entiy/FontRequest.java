/*
 * Collects one statistics record through setters and serialises it with toJson, using the same key
 * constants as the request and response code.
 */
package com.galvovex.foundersdk.ControllerCenter.JSONCenter.entiy;

import static com.galvovex.foundersdk.util.Constants.*;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Statistics entry serialised to JSON; version holds the time of the record.
 */
public class FontRequest {

	public void setStatisticsType(String statisticsType) {
		this.statisticsType = statisticsType;
	}

	public void setStatisticsInfo(String statisticsInfo) {
		this.statisticsInfo = statisticsInfo;
	}

	public void setFontId(int fontId) {
		this.fontId = fontId;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	private String statisticsType;
	private String statisticsInfo;
	private int fontId;
	private String version;
	private String status;
	private String message;


	/**
	 * A failing put here returns the partly filled object, not null as the RequestParams builders
	 * do. Null string fields drop out of the output, while fontId is always written, as 0 if it
	 * was never set.
	 */
	public JSONObject toJson(){
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject() ;
			jsonObject.put(statisticsTypeKey, statisticsType);
			jsonObject.put(statisticsInfoKey, statisticsInfo);
			jsonObject.put(fontIdKey, fontId);
			jsonObject.put(versionKey, version);
			jsonObject.put(statusKey, status);
			jsonObject.put(messageKey, message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        return jsonObject ;
    }
}
