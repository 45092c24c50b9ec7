/*
 * Volley request for the statistics upload whose POST form fields are copied from its task's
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

import org.json.JSONObject;

class StatsRequest extends StringRequest {

    final StatsUploadTask task;
    StatsRequest(StatsUploadTask owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener){
        super(method, url, listener, errorListener);
        task = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();

        Iterator<String> iterator = task.requestParams.keys();

        while (iterator.hasNext()) {
            String key = iterator.next();
            // Values are read with optString, so the statistics list goes out in its string form
            // whatever its JSON type.
            String value = task.requestParams.optString(key);

            params.put(key, value);
        }
        // The statistics list is removed from a copy before signing, so the signature leaves it
        // out and a later getParams call, as a retry makes, still sends it.
        JSONObject signed = new JSONObject(params);
        signed.remove(Constants.statisticsListKey);
        String sign = ParamSigner.sign(signed);

        // Added after signing, so the signature never covers itself.
        params.put(Constants.secretKey, sign);

        for (String k:
                params.keySet()){
            Logger.log(FontInitTask.class, "上报统计数据发送数据-->"+k+":"+params.get(k));
        }

        return params;
    }
}
