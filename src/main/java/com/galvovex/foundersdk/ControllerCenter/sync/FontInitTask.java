package com.galvovex.foundersdk.ControllerCenter.sync;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.galvovex.foundersdk.FontErrorCode;
import com.galvovex.foundersdk.CloudCenter.FontContactListener.FontCenterInitListener;
import com.galvovex.foundersdk.ControllerCenter.AppController;
import com.galvovex.foundersdk.ControllerCenter.JSONCenter.RequestParams;
import com.galvovex.foundersdk.util.Constants;
import com.galvovex.foundersdk.util.Prefs;

import org.json.JSONObject;

/**
 * 此类用户处理SDK的初始化工作
 */

public class FontInitTask extends Thread {
    /**
     * Each task keeps its own, like FontListFetcher; InitRequest and the listeners read them through
     * their task.
     */
    Context context;  //上下文
    JSONObject requestParams; //POST参数
    FontCenterInitListener initListener;


    FontInitTask(Context context, FontCenterInitListener initListener) {
        this.initListener = initListener;
        this.context = context;
    }

    @Override
    public synchronized void start() {
        super.start();
    }

    @Override
    public void run() {
        super.run();
        fetchToken();

    }

    /**
     * The token may be null on first run; buildInitRequest decides what to do with that, and a null
     * result is reported as failure 1002.
     */
    private void fetchToken() {
        String token = Prefs.getString(context, Constants.tokenKey);
        requestParams = RequestParams.buildInitRequest(token);
        if (requestParams != null){
            // POST to the start url; the retry count of 0 means a timeout after 5000 ms is
            // reported at once instead of sending the request again.
            StringRequest initRequest = new InitRequest(this, Request.Method.POST,
                    Constants.startUrl, new InitResponseListener(this), new InitErrorListener(this));
            //防止重复请求
            initRequest.setRetryPolicy(new DefaultRetryPolicy(
                    5000,
                    0,
                    1.0F));
            AppController.getInstance(context).addToRequestQueue(initRequest
                    , "string_req");
        }else{
            initListener.onFailed(FontErrorCode.netError, FontErrorCode.netErrorString);
        }
    }
}
