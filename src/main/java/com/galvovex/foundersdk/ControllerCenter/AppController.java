/*
 * Keeps one Volley RequestQueue per process, built on the first getInstance call from the
 * application context, and lazily wraps it in one ImageLoader backed by an LruBitmapCache, so SDK
 * requests and preview images share that queue and cache; later getInstance calls ignore their
 * context.
 */
package com.galvovex.foundersdk.ControllerCenter;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * @Package com.galvovex.foundersdk.ControllerCenter
 * @ClassName: AppController
 * @Description: 网络请求队列与图片加载
 */
public class AppController {

    private static AppController instance = null;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    private AppController(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized AppController getInstance(Context context) {
        if (instance == null) {
            instance = new AppController(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        // The tag lets the queue cancel these requests as a group through cancelAll.
        request.setTag(tag);
        requestQueue.add(request);
    }

    public ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new ImageLoader(requestQueue, new LruBitmapCache());
        }
        return imageLoader;
    }

}
