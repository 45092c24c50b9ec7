/*
 * Volley request for SDK init whose POST form fields are copied from its task's requestParams,
 * with a signature added under Constants.secretKey.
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

class InitRequest extends StringRequest{

    final FontInitTask task;
    InitRequest(FontInitTask owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener){
        super(method, url, listener, errorListener);
        task = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();

        Iterator<String> iterator = task.requestParams.keys();

        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = task.requestParams.optString(key);

            params.put(key, value);
        }
        // The signature covers only the copied parameters, because the secret key entry is put
        // into the map after signing.
        String sign = ParamSigner.sign(task.requestParams);

        params.put(Constants.secretKey, sign);

        // Every field, the signature included, is logged each time Volley asks for the body.
        for (String k:
                params.keySet()){
            Logger.log(FontInitTask.class, "发送数据-->"+k+":"+params.get(k));
        }

        return params;
    }
}
