package com.galvovex.foundersdk.CloudCenter.FontContactListener;

import java.util.ArrayList;

/**
 * @ClassName: FontCenterGetVisableFonts
 * @Description: 获取可见字体列表回调函数
 * @Package com.galvovex.foundersdk.CloudCenter.FontContactListener
 */
public interface FontCenterGetVisableFonts {

    /**
     * Only a success path exists; no failure callback is defined.
     */
    void onSuccess(ArrayList fonts);

}
