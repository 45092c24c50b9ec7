/*
 * Logs a failed statistics upload and the Volley message; no caller is told, and the stored
 * statistics are left as they are.
 */
package com.galvovex.foundersdk.ControllerCenter.sync;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.galvovex.foundersdk.util.Logger;

class StatsErrorListener implements Response.ErrorListener {

    final StatsUploadTask task;
    StatsErrorListener(StatsUploadTask owner){
        task = owner;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.log(StatsUploadTask.class, "上报网络通讯失败");
        VolleyLog.d("i", "Error: " + error.getMessage());
    }
}
