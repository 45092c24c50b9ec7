/*
 * Handles a font-list reply. The body is parsed with the loading tag, and on code 0 with a
 * FontListResponse each returned FontObject becomes a FounderFont, marked downloaded when the
 * shared visible list contains it. The raw font objects also refresh CloudFontImpl's font map
 * before the caller's onSuccess gets the marked list. Any other result goes to onFailed with its
 * own code and message.
 */
package com.galvovex.foundersdk.ControllerCenter.sync;

import com.android.volley.Response;
import com.galvovex.foundersdk.CloudCenter.CloudFontImpl;
import com.galvovex.foundersdk.ControllerCenter.JSONCenter.ResponseParser;
import com.galvovex.foundersdk.ControllerCenter.JSONCenter.entiy.BaseResponse;
import com.galvovex.foundersdk.ControllerCenter.JSONCenter.entiy.FontListResponse;
import com.galvovex.foundersdk.ControllerCenter.JSONCenter.entiy.FontObject;
import com.galvovex.foundersdk.ControllerCenter.JSONCenter.entiy.FounderFont;
import com.galvovex.foundersdk.FontCenter;
import com.galvovex.foundersdk.util.Constants;
import com.galvovex.foundersdk.util.Logger;

import java.util.ArrayList;

import org.json.JSONObject;

class FontListResponseListener implements Response.Listener<String> {

    final FontListFetcher fetcher;
    FontListResponseListener(FontListFetcher owner){
        fetcher = owner;
    }

    public void handleResponse(String response) {
        // Used only for the log line; a body that is not JSON leaves it null and the exception is
        // ignored, so ResponseParser alone decides the outcome.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
        } catch (Exception e) {

        }
        Logger.log(getClass(), "通讯成功:" + jsonObject);

        BaseResponse result = ResponseParser.parse(Constants.codeLoading, response);
        if (result.getCode() == 0 && result instanceof FontListResponse) {
            // A reply of another tag keeps its code of 0 but is no FontListResponse: it goes to
            // onFailed below.
            final FontListResponse fr = (FontListResponse) result;
            final ArrayList<FounderFont> requestedFonts = new ArrayList<FounderFont>();
            final ArrayList<FontObject> tempFonts = fr.getFonts();

            // The visible list is read just below this call; the marking there only sees what the
            // callback has stored by then, which is null before init has read the device's fonts.
            FontCenter.getInstance().getVisiableFontList(new VisibleFontsCallback(this));

            for (FontObject fontObject:
                    tempFonts) {
                FounderFont mFont = new FounderFont(fontObject);
                // contains uses FounderFont's equals; with a null list every font is marked not
                // downloaded.
                if(FontListFetcher.visibleFonts != null && FontListFetcher.visibleFonts.contains(mFont)){
                    mFont.setDownLoaded(true);
                }else{
                    mFont.setDownLoaded(false);
                }
                requestedFonts.add(mFont);

            }

            /**
             * 额外更新本地的字体信息
             */
            CloudFontImpl.getInstance().updateFontMap(tempFonts);

            // Each reply gets a newly built list.
            fetcher.fontListListener.onSuccess(requestedFonts);

        }else{
            fetcher.fontListListener.onFailed(result.getCode(), result.getMessage());
        }
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }
}
