/*
 * Public entry point that holds the context and credentials in static fields and passes each
 * request on to CloudFontImpl. Calls must come in order: getInstance(context, appId, appKey), then
 * onInit(listener), then the other methods, because fontCenterImplement is assigned only in
 * onInit(listener).
 */
package com.galvovex.foundersdk;

import android.content.Context;
import android.widget.TextView;

import com.galvovex.foundersdk.CloudCenter.CloudFontImpl;
import com.galvovex.foundersdk.CloudCenter.FontContactListener.FontCenterDownFontListener;
import com.galvovex.foundersdk.CloudCenter.FontContactListener.FontCenterGetFontListListener;
import com.galvovex.foundersdk.CloudCenter.FontContactListener.FontCenterGetFontListener;
import com.galvovex.foundersdk.CloudCenter.FontContactListener.FontCenterGetVisableFonts;
import com.galvovex.foundersdk.CloudCenter.FontContactListener.FontCenterInitListener;
import com.galvovex.foundersdk.ControllerCenter.AppController;
import com.galvovex.foundersdk.ControllerCenter.JSONCenter.entiy.FounderFont;
import com.galvovex.foundersdk.config.AppConfig;
import com.galvovex.foundersdk.util.Logger;

public class FontCenter {
	
	private static  CloudFontImpl fontCenterImplement = null ;
	private static FontCenter fontCenter = null ;
	private static Context context;
	private static String appId ;
	private static String appKey ;

	private FontCenter(Context context){
		FontCenter.context = context;
	}
	
	private FontCenter(Context context, String appId, String appKey) {
		AppController.getInstance(context);
	}
	
	public static void setDebug(boolean isDebug) {
		AppConfig.logEnabled = isDebug;
	}
	/**
	 * Returns null until the three-argument getInstance has run, and logs that case.
	 */
	public static FontCenter getInstance() {
		if (fontCenter == null) {
			Logger.log(FontCenter.class, "未初始化成功");
		}

		return fontCenter;
	}
	 /**
	  * Only the first call stores its context and credentials; later calls return the same
	  * instance and ignore their arguments.
	  */
	 public static FontCenter getInstance(Context context,String appId,String appKey  ) {
		 if (fontCenter == null) {
			 fontCenter = new FontCenter(context);
			 FontCenter.appId = appId;
			 FontCenter.appKey = appKey;
		 }
		 return fontCenter;
	 }

    public void onInit(FontCenterInitListener listener) {
    	fontCenterImplement =  CloudFontImpl.getInstance();
    	this.onInit(context, appId, appKey, listener);
    }

	/**
	 * Uses the fontCenterImplement set by the single-argument onInit.
	 */
	public void onInit(Context context, String appId, String appKey,
			FontCenterInitListener listener) {
		fontCenterImplement.init(context, appId, appKey, listener);
	}

    /**
     * 暂未实现
     * @param listener 获取字体回调接口
     */
    public void getCloudFont(FontCenterGetFontListener listener){

    }

    /**
	 * 获取字体列表
	 * @param listener--->字体列表回调
	 */
	public void getFondList(Context context,FontCenterGetFontListListener listener){
             fontCenterImplement.loadFontList(context, listener);
	}
	
	/**
	 * 获取本地可用字体列表
	 * @param fontCenterGetVisableFonts--->可用字体列表回调
	 */
	public void getVisiableFontList(FontCenterGetVisableFonts fontCenterGetVisableFonts){
		fontCenterImplement.getVisibleFonts(fontCenterGetVisableFonts);
	}
	
	/**
	 * 下载字体
	 * @param fontId--->字体id 
	 * @param fontCenterDownFontListener --->字体中心下载字体监听回调
	 */
	public void  downFont(Context context,int fontId, FontCenterDownFontListener fontCenterDownFontListener){
	    fontCenterImplement.downloadFont(context, fontId, fontCenterDownFontListener);
	}
	
	/**
	 * 获取字体
	 * @param  font--->字体对象
	 * @param view
	 * @param fontCenterGetFontListener
	 */
	public void getFont(FounderFont font ,TextView view ,FontCenterGetFontListener fontCenterGetFontListener){
	       fontCenterImplement.loadFontIntoView(font, view, fontCenterGetFontListener);
	}
	
	/**
	 * 暂未实现
	 */
	public void clearAll(){
		
	}
	
		
}
