package com.galvovex.foundersdk.CloudCenter.FontContactListener;

import java.util.ArrayList;

/**
 * @Package com.galvovex.foundersdk.CloudCenter.FontContactListener
 * @ClassName: FontCenterGetFontListListener
 * @Description: 获取字体列表回调函数
 */
public interface FontCenterGetFontListListener  {

	/**
	 * 获取字体列表成功
	 * @param fonts
	 */
	void onSuccess(ArrayList fonts) ;
	
	/**
	 * 获取字体列表失败
	 */
	void onFailed(int code, String msg) ;
	
}
