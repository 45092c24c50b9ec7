/*
 * Handles the init reply, which is parsed with the init tag. On code 0 the returned value and data
 * are stored as token and user id and passed to CloudFontImpl, and then the init listener's
 * onSuccess fires. A non-zero code goes to onFailed with the server's code and message.
 */
package com.galvovex.foundersdk.ControllerCenter.sync;

import com.android.volley.Response;
import com.galvovex.foundersdk.CloudCenter.CloudFontImpl;
import com.galvovex.foundersdk.ControllerCenter.JSONCenter.ResponseParser;
import com.galvovex.foundersdk.ControllerCenter.JSONCenter.entiy.BaseResponse;
import com.galvovex.foundersdk.ControllerCenter.JSONCenter.entiy.ValueResponse;
import com.galvovex.foundersdk.util.Constants;
import com.galvovex.foundersdk.util.Logger;
import com.galvovex.foundersdk.util.Prefs;

class InitResponseListener implements Response.Listener<String> {

    final FontInitTask task;
    InitResponseListener(FontInitTask owner){
        task = owner;
    }

    public void handleResponse(String response) {
        Logger.log(getClass(), "成功" + response);
        BaseResponse result = ResponseParser.parse(Constants.codeInit, response);
        if (result.getCode()== 0){
            // A reply of another tag is no ValueResponse: the cast fails and onFailed ends it here.
            ValueResponse valueResponse = null;
            try {
                valueResponse = (ValueResponse)result;
            }catch(Exception e){
                task.initListener.onFailed(result.getCode(), result.getMessage());
                return;
            }

            //把返回的值保存下来
            String tokenValue = valueResponse.getValue();
            // The data field holds the user id and the value field holds the token; the font-list
            // fetch and the statistics upload later read both from Prefs.
            String userIdValue = valueResponse.getData();
            Prefs.putString(task.context, Constants.tokenKey, tokenValue);
            Prefs.putString(task.context, Constants.useridKey, userIdValue);

            /**
             * 调用cloudcenter更新 token 和 userid
             */
            CloudFontImpl.getInstance().setAppInfo(userIdValue, tokenValue);

            // Called only after both values are stored, so a getFontList started from this
            // callback finds them.
            task.initListener.onSuccess();
        }else{
            task.initListener.onFailed(result.getCode(), result.getMessage());
        }
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }
}
