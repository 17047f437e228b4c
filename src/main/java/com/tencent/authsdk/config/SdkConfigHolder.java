/*
 * Keeps SDK-wide state in static fields so any class can reach it without passing objects around:
 * auth config, options, configuration, server config, context, identity callback and token.
 * SdkOptions and Configuration get default instances on first read, while the others stay null
 * until their setters run. A failure counter is persisted in SharedPreferences; it is raised only
 * when SdkOptions enables it, and can be reset or read at any time.
 */
package com.tencent.authsdk.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.authsdk.AuthConfig;
import com.tencent.authsdk.Configuration;
import com.tencent.authsdk.ServerConfig;
import com.tencent.authsdk.SdkOptions;
import com.tencent.authsdk.callback.IdentityCallback;

import java.lang.reflect.Field;

public class SdkConfigHolder {

    private static AuthConfig authConfig;
    private static SdkOptions sdkOptions;
    private static Configuration configuration;
    private static Context context;
    private static IdentityCallback identityCallback;
    private static ServerConfig serverConfig;

    private static String token;

    private static int retryCount = 0;

    public static void setToken(String token) {
        SdkConfigHolder.token = token;
    }

    public static String getToken() {
        return token;
    }

    /**
     * Sets the named field of the current AuthConfig by reflection, reaching private fields
     * through setAccessible; returns false after printing the trace when the field doesn't exist,
     * the value's type doesn't fit, or, for an instance field, authConfig is still null.
     */
    public static boolean setAuthConfigField(String field, Object value) {
        try {
            Field f = AuthConfig.class.getDeclaredField(field);
            f.setAccessible(true);
            f.set(authConfig, value);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void setAuthConfig(AuthConfig config) {
        SdkConfigHolder.authConfig = config;
    }

    public static AuthConfig getAuthConfig() {
        return authConfig;
    }

    /**
     * Builds a default SdkOptions on the first read and returns that same object afterwards.
     */
    public static SdkOptions getSdkOptions() {
        if (sdkOptions == null) {
            sdkOptions = new SdkOptions.Builder().build();
        }
        return sdkOptions;
    }

    public static int getRetryCount() {
        return retryCount;
    }

    /**
     * Creates a default Configuration when none is set, so callers never get null; after
     * setConfiguration(null) the next read creates a fresh default.
     */
    public static Configuration getConfiguration() {
        if (configuration == null) {
            configuration = new Configuration();
        }
        return configuration;
    }

    public static void setConfiguration(Configuration configuration) {
        SdkConfigHolder.configuration = configuration;
    }

    public static ServerConfig getServerConfig() {
        return serverConfig;
    }

    public static void setServerConfig(ServerConfig serverConfig) {
        SdkConfigHolder.serverConfig = serverConfig;
    }

    public static void setIdentityCallback(IdentityCallback identityCallback) {
        SdkConfigHolder.identityCallback = identityCallback;
    }

    public static IdentityCallback getIdentityCallback() {
        return identityCallback;
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        SdkConfigHolder.context = context;
    }

    /**
     * Does nothing when failCountEnabled is false; otherwise reads the stored count (0 if absent),
     * adds one and writes it back with commit, which saves synchronously, e.g. a stored 2 becomes
     * 3.
     */
    public static void incrementFailCount(Context context) {
        if(!getSdkOptions().failCountEnabled){
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        final String key = "failCount";
        int count = sharedPreferences.getInt(key, 0) + 1;
        sharedPreferences.edit().putInt(key, count).commit();
    }

    // 重置失败次数
    public static void resetFailCount(Context context) {
        // Writes 0 regardless of failCountEnabled, using the same preferences file and key as
        // incrementFailCount and getFailCount.
        context.getSharedPreferences("", Context.MODE_PRIVATE).edit().putInt("failCount", 0)
                .commit();
    }

    /**
     * Returns 0 when nothing has been stored yet.
     */
    public static int getFailCount(Context context) {
        return context.getSharedPreferences("", Context.MODE_PRIVATE)
                .getInt("failCount", 0);
    }
}
