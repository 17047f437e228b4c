/*
 * Typed static read and write helpers over the application's default SharedPreferences, each one
 * fetching that store afresh through sp().
 */
package com.brirozo.lease.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brirozo.lease.app.MainApp;

/**
 * The app's preferences (the default shared preferences of the application).
 */
public class SPUtils {

    /**
     * Looks the store up on every call through MainApp.getApp(), so any use needs the application
     * object to exist already.
     */
    private static SharedPreferences sp() {
        return PreferenceManager.getDefaultSharedPreferences(MainApp.getApp());
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply() writes to disk in the background, but a get that follows at once already sees
        // the new value.
        sp().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
