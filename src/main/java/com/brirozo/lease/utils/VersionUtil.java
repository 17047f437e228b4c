/*
 * Reads the app's own version code and name from the package manager, with one shared lookup. A
 * failed lookup is logged and answered with 0 or an empty name, so callers get no exception.
 */
package com.brirozo.lease.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's version code and name, from the package manager.
 */
public class VersionUtil {

    /**
     * Flags 0 ask for no extra package details, only the basic fields.
     */
    private static PackageInfo info(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    public static int getVersionCode(Context context) {
        try {
            return info(context).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // 0 stands for "unknown", as getVersionName's empty string does.
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return info(context).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
