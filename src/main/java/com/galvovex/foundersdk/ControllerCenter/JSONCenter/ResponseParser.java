/*
 * Turns a server reply string into a response object whose class depends on the request tag. parse
 * first checks the common header fields errcode, tag and message. It then hands the JSON to one
 * helper per tag, and each helper wraps the header fields in a subclass of BaseResponse and adds
 * its own payload. Callers pass the tag they sent, so a reply for another operation is caught
 * before any payload is read.
 */
package com.galvovex.foundersdk.ControllerCenter.JSONCenter;

import static com.galvovex.foundersdk.util.Constants.*;

import com.galvovex.foundersdk.ControllerCenter.JSONCenter.entiy.BaseResponse;
import com.galvovex.foundersdk.ControllerCenter.JSONCenter.entiy.FontListResponse;
import com.galvovex.foundersdk.ControllerCenter.JSONCenter.entiy.FontObject;
import com.galvovex.foundersdk.ControllerCenter.JSONCenter.entiy.TextResponse;
import com.galvovex.foundersdk.ControllerCenter.JSONCenter.entiy.ValueResponse;
import com.galvovex.foundersdk.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Package com.galvovex.foundersdk.ControllerCenter.JSONCenter
 * @ClassName: ResponseParser
 * @Description: 解析从服务端返回的json串
 */
public class ResponseParser {

    /**
     * Malformed JSON, or a missing errcode, tag or message, ends in the catch. The returned object
     * then keeps only the fields set before the failure, and the rest stay at 0 or null.
     */
    public static BaseResponse parse(int tag, String json) {
        BaseResponse result = new BaseResponse();
        try {
            JSONObject jsonObject = new JSONObject(json);
            int errcode = jsonObject.getInt(errcodeKey);
            int recType = jsonObject.getInt(tagKey);
            String message = jsonObject.getString(messageKey);

            result.setType(recType);
            result.setCode(errcode);
            result.setMessage(message);

            // On a tag mismatch the server's code is kept, the message is replaced, and no payload
            // is parsed.
            if (tag != recType) {
                Logger.log(ResponseParser.class, "tag error");
                result.setMessage("tag error");
                return result;
            }

            if (errcode != 0) {
                return result;
            }

            // optString yields an empty string when the user id field is absent.
            result.setData(jsonObject.optString(useridField));
            if (tag == codeInit) {
                result = parseValue(result, jsonObject);
            } else if (tag == codeLoading) {
                result = parseFontList(result, jsonObject);
            } else if (tag == codeWaiting) {
                result = parseText(result, jsonObject);
            } else if (tag == codeOk) {
                // codeOk replies carry nothing beyond the header. A tag matching none of the four
                // branches also returns the plain BaseResponse.
                result = passThrough(result, jsonObject);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    private static BaseResponse parseValue(BaseResponse result, JSONObject json) {

        ValueResponse response = new ValueResponse(result);
        response.setValue(json.optString(tokenField));
        return response;

    }

    private static BaseResponse parseText(BaseResponse result, JSONObject json) {
        TextResponse textResponse = new TextResponse(result);
        textResponse.setText(json.optString(downUrlKey));
        return textResponse;
    }

    private static BaseResponse parseFontList(BaseResponse result, JSONObject json) throws JSONException {

        FontListResponse response = new FontListResponse(result);

        // getJSONArray throws when the list is missing. parse catches that and returns the base
        // result, because the assignment to result never happens.
        JSONArray array = json.getJSONArray(listKey);
        ArrayList fonts = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            FontObject object = new FontObject();
            // Missing item fields become 0 for ints and an empty string for strings, so a missing
            // field does not fail the whole list.
            object.setFontId(item.optInt(fontIdKey));
            object.setName(item.optString(nameKey));
            object.setVersion(item.optString(versionKey));
            object.setSize(item.optString(sizeKey));
            object.setLanguage(item.optString(languageKey));
            object.setNum(item.optString(numKey));
            object.setImageUrl(item.optString(imageUrlKey));
            object.setState(item.optInt(stateKey));
            object.setDownurl(item.optString(downUrlKey));

            fonts.add(object);
        }
        response.setFonts(fonts);
        return response;
    }

    private static BaseResponse passThrough(BaseResponse result, JSONObject json) {
        return result;

    }
}
