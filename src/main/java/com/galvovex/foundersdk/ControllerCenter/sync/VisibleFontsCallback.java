/*
 * Stores the visible fonts it is handed in the static FontListFetcher.visibleFonts, replacing any
 * earlier list, for every fetcher to read.
 */
package com.galvovex.foundersdk.ControllerCenter.sync;

import com.galvovex.foundersdk.CloudCenter.FontContactListener.FontCenterGetVisableFonts;

import java.util.ArrayList;

class VisibleFontsCallback implements FontCenterGetVisableFonts {
    final FontListResponseListener responseListener;
    VisibleFontsCallback(FontListResponseListener owner){
        responseListener = owner;
    }

    @Override
    public void onSuccess(ArrayList fonts) {
        FontListFetcher.visibleFonts = fonts;
    }
}
