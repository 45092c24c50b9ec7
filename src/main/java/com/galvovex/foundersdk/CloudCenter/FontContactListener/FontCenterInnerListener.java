package com.galvovex.foundersdk.CloudCenter.FontContactListener;

public interface FontCenterInnerListener {

	/**
	 * Reports layout sizes measured for the font, all as ints.
	 */
	void completeSize(int top, int fontHeight, int has) ;
	
	void onFailed() ;
	
}
