/*
 * Entry point for three server exchanges: init, font-list fetch and statistics upload. Each public
 * method starts a new thread for one of them and returns at once. Where a listener is given, it
 * hears the result from that task's Volley callbacks.
 */
package com.galvovex.foundersdk.ControllerCenter.sync;

import android.content.Context;

import com.galvovex.foundersdk.CloudCenter.FontContactListener.FontCenterGetFontListListener;
import com.galvovex.foundersdk.CloudCenter.FontContactListener.FontCenterInitListener;

/**
 * 本类负责service层级的通信
 */

public class FontSyncManager {

    private static FontSyncManager instance = null;

    /**
     * Created on the first call and reused after that; it holds no state of its own.
     */
    public static FontSyncManager getInstance() {
        if (instance == null) {
            instance = new FontSyncManager();
        }
        return instance;
    }

    private FontSyncManager() {

    }


    /**
     * Each call starts a new thread with its own task, so overlapping calls keep apart.
     */
    public void initialize(Context context, FontCenterInitListener initListener) {
        new FontInitTask(context, initListener).start();
    }


    public void getFontList(Context context, FontCenterGetFontListListener fontListListener) {
        new FontListFetcher(context, fontListListener).start();
    }


    /**
     * Takes no listener: success or failure is only logged.
     */
    public void reportStats(Context context) {
        new StatsUploadTask(context).start();
    }
}
