/*
 * Callback for loading a typeface: success receives the TextView together with the Typeface, and
 * failure carries no details.
 */
package com.galvovex.foundersdk.CloudCenter.FontContactListener;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * @ClassName: FontCenterGetFontListener
 * @Description: 获取图片字体库回调函数
 * @Package com.galvovex.foundersdk.CloudCenter.FontContactListener
 */
public interface FontCenterGetFontListener {

    void onSuccess(TextView view, Typeface typeface);

    void onFailed();
}
