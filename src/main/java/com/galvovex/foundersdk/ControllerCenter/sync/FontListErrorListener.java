/*
 * Turns any Volley failure of the font-list request into the fetcher listener's onFailed with the
 * network error code, then logs the error's message.
 */
package com.galvovex.foundersdk.ControllerCenter.sync;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.galvovex.foundersdk.FontErrorCode;

class FontListErrorListener implements Response.ErrorListener {

    final FontListFetcher fetcher;
    FontListErrorListener(FontListFetcher owner){
        fetcher = owner;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        fetcher.fontListListener.onFailed(FontErrorCode.netError, FontErrorCode.netErrorString);
        VolleyLog.d("i", "Error: " + error.getMessage());
    }
}
