/*
 * Writes info-level messages tagged with the caller's simple class name, only while
 * AppConfig.logEnabled is true.
 */
package com.galvovex.foundersdk.util;

import android.util.Log;

import com.galvovex.foundersdk.config.AppConfig;

public class Logger {

    public static void log(Class clazz, String message) {
        if (AppConfig.logEnabled){
            Log.i(clazz.getSimpleName(), message);
        }
    }

}
