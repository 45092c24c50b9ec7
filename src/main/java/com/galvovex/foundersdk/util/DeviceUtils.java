/*
 * Static lookups of platform and package facts, each read afresh on every call from Build,
 * Settings.Secure or the given context's PackageManager. The version and name getters pass
 * NameNotFoundException on to the caller, while getChannel catches it and answers null.
 */
package com.galvovex.foundersdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

/**
 * Device and app facts that CloudFontImpl.init gathers into AppConfig.
 */
public class DeviceUtils {

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceId(Context context) {
        // ANDROID_ID from secure settings, returned as the platform gives it.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    public static String getVersionCode(Context context) throws PackageManager.NameNotFoundException {
        // The int versionCode as decimal text, e.g. 12 becomes "12".
        return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
    }

    public static String getAppName(Context context) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        // getApplicationLabel yields a CharSequence, hence toString.
        return pm.getApplicationLabel(pm.getApplicationInfo(context.getPackageName(), 0)).toString();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The app's manifest meta-data "channel", null when there is none.
     */
    public static String getChannel(Context context) {
        try {
            // GET_META_DATA is needed for metaData to be filled in; without it the field comes
            // back null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString gives null when the entry holds another type, so a numeric channel
            // value yields null too.
            return info.metaData == null ? null : info.metaData.getString("channel");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

}
