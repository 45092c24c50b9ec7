/*
 * Fetches the server's font list on its own thread. It reads the stored token and user id, builds
 * the POST parameters, and queues a Volley request whose body FontListRequest builds from this
 * fetcher's requestParams. Replies go to FontListResponseListener and failures to
 * FontListErrorListener, and each reports to fontListListener. The static visibleFonts list is
 * shared by every fetcher and is filled by VisibleFontsCallback.
 */
package com.galvovex.foundersdk.ControllerCenter.sync;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.galvovex.foundersdk.FontErrorCode;
import com.galvovex.foundersdk.CloudCenter.FontContactListener.FontCenterGetFontListListener;
import com.galvovex.foundersdk.ControllerCenter.AppController;
import com.galvovex.foundersdk.ControllerCenter.JSONCenter.RequestParams;
import com.galvovex.foundersdk.util.Constants;
import com.galvovex.foundersdk.util.Logger;
import com.galvovex.foundersdk.util.Prefs;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 这是一个工具类，用于从服务端获取字体列表
 */

public class FontListFetcher extends Thread {
    /**
     * Each fetch keeps its own; the request and listener classes read them through their fetcher.
     */
    Context context;  //上下文
    JSONObject requestParams; //POST参数
    FontCenterGetFontListListener fontListListener;
    /**
     * Shared by all fetchers and raw-typed; it is null until a visible-fonts callback stores a
     * list, and then holds the last list stored.
     */
    static ArrayList visibleFonts;


    FontListFetcher(Context context, FontCenterGetFontListListener fontListListener) {
        this.fontListListener = fontListListener;
        this.context = context;
    }

    @Override
    public synchronized void start() {
        super.start();
    }

    @Override
    public void run() {
        super.run();
        // The request is only queued here; its reply comes later through Volley's listeners, not
        // on this thread.
        fetchFontList();

    }

    private void fetchFontList() {
        String token = Prefs.getString(context, Constants.tokenKey);
        String userId = Prefs.getString(context, Constants.useridKey);
        // A successful init stores both values, so a call made before init has completed fails
        // here without any network call.
        if (token == null || userId == null) {
            Logger.log(FontListFetcher.class, "本地token和userid为空");
            fontListListener.onFailed(FontErrorCode.initError, FontErrorCode.netErrorString);
            return;
        }
        requestParams = RequestParams.buildFontListRequest(userId,token);

        Logger.log(FontListFetcher.class, "发送信息--->"+requestParams);
        if (requestParams !=null){
            // The POST body comes from FontListRequest.getParams, which
            // reads this fetcher's requestParams set just above.
            StringRequest fontListRequest = new FontListRequest(this, Request.Method.POST,
                    Constants.fontListUrl, new FontListResponseListener(this), new FontListErrorListener(this));
            //防止重复请求
            fontListRequest.setRetryPolicy(new DefaultRetryPolicy(
                    5000,
                    0,
                    1.0F));
            AppController.getInstance(context).addToRequestQueue(fontListRequest
                    , "string_req");
        }else{
            fontListListener.onFailed(FontErrorCode.initError, FontErrorCode.initErrorString);
        }
    }
}
