/*
 * Computes a request signature from a JSONObject. Its keys are sorted in ascending String order
 * and joined as key=value pairs with &. The result is encoded with Md5Util, then encoded again
 * together with Constants.signSalt. A failure while encoding is logged and null is returned.
 */
package com.galvovex.foundersdk.ControllerCenter.JSONCenter.entiy;

import com.galvovex.foundersdk.util.Constants;
import com.galvovex.foundersdk.util.Logger;
import com.galvovex.foundersdk.util.Md5Util;

import java.util.Iterator;

import org.json.JSONObject;

public class ParamSigner {

    /**
     * 排序后签名
     *
     * @param jsonObject
     * @return
     */
    public static String sign(JSONObject jsonObject) {

        Logger.log(ParamSigner.class, String.valueOf(jsonObject.names()));

        String[] params = new String[jsonObject.length()];

        int i = 0;

        for (Iterator it = jsonObject.keys(); it.hasNext(); ) {
            params[i++] = it.next().toString();
        }

        sortKeys(params);

        // For keys b and a with values 2 and 1, the string built is a=1&b=2. Values come from
        // optString, so nested objects appear as their JSON text.
        StringBuilder paramsString = new StringBuilder();
        for (String key : params) {

            paramsString.append(key).append("=").append(jsonObject.optString(key));
            if (key != params[params.length - 1]) {
                paramsString.append("&");
            }
        }

        String ret;
        String sign = null;
        try {
            ret = Md5Util.encode(paramsString.toString());
            sign = Md5Util.encode(ret + Constants.signSalt);
        } catch (Exception e) {
            Logger.log(ParamSigner.class, "MD5加密失败");
        }

        return sign;
    }

    /**
     * 按ASCII码升序排序
     */
    private static void sortKeys(String[] params) {
        // Each pass compares element i with every earlier element and swaps when i is smaller. For
        // c,b,a the passes give b,c,a and then a,b,c.
        for (int i = 0; i < params.length; i ++) {
            for (int j = 0; j < i; j ++) {
                if (params[i].compareTo(params[j]) < 0) {
                    String t = params[i];
                    params[i] = params[j];
                    params[j] = t;
                }
            }
        }
    }
}
