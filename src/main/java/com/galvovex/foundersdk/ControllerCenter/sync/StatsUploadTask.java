/*
 * Uploads the statistics stored in Prefs on its own thread. It skips the request when nothing is
 * stored, when the stored text is not a JSON array, or when the array is empty. Otherwise it
 * builds the parameters, and StatsRequest signs them when the queued POST is sent.
 * StatsResponseListener clears the stored list on success and StatsErrorListener only logs, so no
 * caller learns the outcome.
 */
package com.galvovex.foundersdk.ControllerCenter.sync;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.galvovex.foundersdk.ControllerCenter.AppController;
import com.galvovex.foundersdk.ControllerCenter.JSONCenter.RequestParams;
import com.galvovex.foundersdk.util.Constants;
import com.galvovex.foundersdk.util.Logger;
import com.galvovex.foundersdk.util.Prefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这是一个工具类，通过此类向后台上报字体本地统计信息
 */

public class StatsUploadTask  extends Thread {
    /**
     * This upload's own state, read by StatsRequest and StatsResponseListener through their task.
     */
    Context context;  //上下文
    /**
     * Set in uploadStats before the request is queued; StatsRequest reads it when Volley builds
     * the body.
     */
    JSONObject requestParams; //POST参数

    public StatsUploadTask(Context context) {
        this.context = context;
    }

    @Override
    public synchronized void start() {
        super.start();
    }

    @Override
    public void run() {
        super.run();
        uploadStats();
    }

    private void uploadStats() {
        String token = Prefs.getString(context, Constants.tokenKey);
        String userId = Prefs.getString(context, Constants.useridKey);
        // Token and user id are not checked for null here; they go straight to buildStatsRequest.
        String statsStr = Prefs.getString(context, Constants.statisticsKey);
        /**
         * 上报不能是空
         */
        if (statsStr == null || statsStr.isEmpty()){
            return;
        }

        /**
         * 数组长度为0，直接返回
         */
        try {
            // Example: a stored "[]" parses to length 0 and returns at once, while "abc" throws
            // and returns through the catch.
            JSONArray statsArray = new JSONArray(statsStr);
            if (statsArray.length() == 0){
                Logger.log(StatsUploadTask.class, "本地存储的统计为空");
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.log(StatsUploadTask.class, "本地存储的统计字符串不合法");
            return;
        }

        requestParams = RequestParams.buildStatsRequest(userId,token,statsStr);

        // A null result ends the task with nothing sent and nothing logged.
        if (requestParams !=null){
            // No retry policy is set here, so Volley's default applies, unlike the init and
            // font-list requests.
            StringRequest statsRequest = new StatsRequest(this, Request.Method.POST,
                    Constants.sdkLogUrl, new StatsResponseListener(this), new StatsErrorListener(this));
            AppController.getInstance(context).addToRequestQueue(statsRequest
                    , "string_req");
        }
    }
}
