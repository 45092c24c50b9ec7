/*
 * Stores and reads strings in one private SharedPreferences file named by Constants.appName. The
 * file is cached in a static field, obtained from whichever Context is passed first.
 */
package com.galvovex.foundersdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
    private static SharedPreferences preferences;

    public static void putString(Context context, String key, String value) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(Constants.appName,
                    Context.MODE_PRIVATE);
        }
        // commit writes to disk synchronously on the calling thread.
        preferences.edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(Constants.appName,
                    Context.MODE_PRIVATE);
        }
        // A key that was never stored yields null.
        return preferences.getString(key, null);
    }
}
