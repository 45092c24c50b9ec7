package com.galvovex.foundersdk.CloudCenter.FontContactListener;

/**
 * @ClassName: FontCenterInitListener
 * @Description: 初始化回调函数
 * @Package com.galvovex.foundersdk.CloudCenter.FontContactListener
 */
public interface FontCenterInitListener {

    /**
     * Called once initialisation has completed without error.
     */
    void onSuccess();

    /**
     * Receives the server error code and message when initialisation fails.
     */
    void onFailed(int code, String msg);

}
