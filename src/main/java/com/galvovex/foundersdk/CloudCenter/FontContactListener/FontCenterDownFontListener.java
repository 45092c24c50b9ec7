package com.galvovex.foundersdk.CloudCenter.FontContactListener;

/**
 * @Package com.galvovex.foundersdk.CloudCenter.FontContactListener
 * @ClassName: FontCenterDownFontListener
 * @Description: 下载字体回调函数
 */
public interface FontCenterDownFontListener {

	/**
	 * 下载回调
	 * @param fontId
	 * @param percent
	 */
	void downloading(int fontId ,int percent) ;
	
	/**
	 * 下载完成
	 */
	void onSuccess(int fontId) ;
	
	/**
	 * 下载失败
	 */
	void onFailed(int code, String msg) ;

}
