/*
 * Reports any Volley failure of the init request to the task's init listener as a network error,
 * after logging the error's message.
 */
package com.galvovex.foundersdk.ControllerCenter.sync;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.galvovex.foundersdk.FontErrorCode;

class InitErrorListener implements Response.ErrorListener {

    final FontInitTask task;
    InitErrorListener(FontInitTask owner){
        task = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d("i", "Error: " + error.getMessage());
        task.initListener.onFailed(FontErrorCode.netError, FontErrorCode.netErrorString);
    }
}
