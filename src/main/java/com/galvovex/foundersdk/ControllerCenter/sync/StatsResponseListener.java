/*
 * Reads the statistics-upload reply with the ok tag. On success it resets the stored statistics to
 * an empty JSON array; either way the result is only logged.
 */
package com.galvovex.foundersdk.ControllerCenter.sync;

import com.android.volley.Response;
import com.galvovex.foundersdk.ControllerCenter.JSONCenter.ResponseParser;
import com.galvovex.foundersdk.ControllerCenter.JSONCenter.entiy.BaseResponse;
import com.galvovex.foundersdk.util.Constants;
import com.galvovex.foundersdk.util.Logger;
import com.galvovex.foundersdk.util.Prefs;

import org.json.JSONObject;

/**
 * Clears the stored statistics only after the server returns code 0 to this tag.
 */
class StatsResponseListener implements Response.Listener<String> {

    final StatsUploadTask task;
    StatsResponseListener(StatsUploadTask owner){
        task = owner;
    }

    public void handleResponse(String response) {
        Logger.log(getClass(), "统计通讯成功:" + response);
        // Parsed only for the second log line; a body that is not JSON logs as null.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
        } catch (Exception e) {

        }
        Logger.log(getClass(), "统计通讯成功:" + jsonObject);

        BaseResponse result = ResponseParser.parse(Constants.codeOk, response);
        // The code and the parsed type must both match; code 0 alone is not enough.
        if (result.getCode() == 0 && result.getType() == Constants.codeOk) {
            //清除本地统计信息
            Prefs.putString(task.context,Constants.statisticsKey,"[]");
            Logger.log(StatsUploadTask.class, "上报统计数据成功");
            /**
             * 上报成功
             */
        }else{
            Logger.log(StatsUploadTask.class, "上报统计数据失败");
        }
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }
}
