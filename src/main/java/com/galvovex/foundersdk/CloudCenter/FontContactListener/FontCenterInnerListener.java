package com.galvovex.foundersdk.CloudCenter.FontContactListener;

public interface FontCenterInnerListener {

	/**
	 * Reports the bytes one download thread has written so far for the font.
	 */
	void completeSize(int threadId, int fontId, int completeSize) ;
	
	void onFailed() ;
	
}
