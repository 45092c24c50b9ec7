package com.galvovex.foundersdk.ControllerCenter.JSONCenter.entiy;

import static com.galvovex.foundersdk.util.Constants.*;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Statistics entry serialised to JSON; the field names do not match the keys they are written
 * under.
 */
public class FontRequest {

	public void setToken(String token) {
		this.token = token;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setFontId(int fontId) {
		this.fontId = fontId;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	private String token;
	private String userId;
	private int fontId;
	private String version;
	private String channel;
	private String message;


	public JSONObject toJson(){
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject() ;
			// Token goes under the statistics type key and userId under the statistics info key.
			jsonObject.put(statisticsTypeKey, token);
			jsonObject.put(statisticsInfoKey, userId);
			jsonObject.put(fontIdKey, fontId);
			jsonObject.put(versionKey, version);
			// Channel is written under the status key.
			jsonObject.put(statusKey, channel);
			jsonObject.put(messageKey, message);
			// Writes the same version key a second time; the value is unchanged.
			jsonObject.put(versionKey, version);
		} catch (JSONException e) {
			// If a put fails, the object is returned with only the fields written before the
			// failure.
			e.printStackTrace();
		}
        return jsonObject ;
    }
}
