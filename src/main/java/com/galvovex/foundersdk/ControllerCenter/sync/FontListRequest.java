/*
 * Volley request for the font list whose POST form fields are copied from its fetcher's
 * requestParams, with a signature added under Constants.secretKey.
 */
package com.galvovex.foundersdk.ControllerCenter.sync;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.galvovex.foundersdk.ControllerCenter.JSONCenter.entiy.ParamSigner;
import com.galvovex.foundersdk.util.Constants;
import com.galvovex.foundersdk.util.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class FontListRequest extends StringRequest {

    final FontListFetcher fetcher;
    FontListRequest(FontListFetcher owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener){
        super(method, url, listener, errorListener);
        fetcher = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();

        Iterator<String> iterator = fetcher.requestParams.keys();

        while (iterator.hasNext()) {
            String key = iterator.next();
            // optString gives each value's string form, so numbers and nested JSON go out as text.
            String value = fetcher.requestParams.optString(key);

            params.put(key, value);
        }
        String sign = ParamSigner.sign(fetcher.requestParams);

        params.put(Constants.secretKey, sign);
        Logger.log(FontInitTask.class, "加入的secrect-->"+params.get(Constants.secretKey));


        return params;
    }
}
