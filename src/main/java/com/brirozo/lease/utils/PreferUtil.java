package com.brirozo.lease.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers the version code of the last start that went through the guide, so that a new
 * version shows the guide again.
 */
public class PreferUtil {

    private static final String NAME = "prefer";
    private static final String KEY_VERSION_CODE = "least_version_code";
    private static PreferUtil instance;
    private final Context context;
    private final SharedPreferences preferences;

    private PreferUtil(Context context) {
        // The application context is kept, so the singleton never holds on to an activity.
        this.context = context.getApplicationContext();
        this.preferences = this.context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static PreferUtil getInstance(Context context) {
        if (instance == null) {
            // The first caller's context fixes the instance, and later contexts are ignored.
            instance = new PreferUtil(context);
        }
        return instance;
    }

    /**
     * Stores the running version code.
     */
    public void putLeastVersionCode() {
        // apply writes to disk in the background, but a read right after already sees the new
        // value.
        preferences.edit().putInt(KEY_VERSION_CODE, VersionUtil.getVersionCode(context)).apply();
    }

    /**
     * The stored version code, 0 before the first one is stored.
     */
    public int getSavedVersionCode() {
        // 0 is below every real version code, so a first start always counts as a new version.
        return preferences.getInt(KEY_VERSION_CODE, 0);
    }
}
