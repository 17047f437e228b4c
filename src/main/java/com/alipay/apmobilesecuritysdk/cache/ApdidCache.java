/*
 * Keeps one process-wide set of identity strings (apdid, token id, app name, app version, client
 * key) in static fields, plus a map of cached tokens keyed by app name. The getters and the
 * multi-field operations are synchronized on the class, so snapshot, clearAll, setFullInfo and
 * setBaseInfo each see or write the fields as one group. snapshot copies the fields into an
 * ApdidFullInfo, and setFullInfo or setBaseInfo write such objects back. isTokenFresh does not
 * read these fields; it asks ApdidSettings for a stored refresh interval and a per-app update
 * time.
 */
package com.alipay.apmobilesecuritysdk.cache;

import android.content.Context;

import com.alipay.apmobilesecuritysdk.log.LogHelper;
import com.alipay.security.mobile.module.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public final class ApdidCache {
    private static String apdid = "";
    private static String tokenId = "";
    private static String appName = "";
    private static String appVersion = "";
    private static String clientKey = "";
    /**
     * Keys are the app name prefixed with "apdidTokenCache"; stored values may be blank, and
     * getCachedToken treats blank values as absent.
     */
    private static Map<String, String> tokenCache = new HashMap();

    public static synchronized String getApdid() {
        return apdid;
    }

    public static void setApdid(String apdid) {
        ApdidCache.apdid = apdid;
    }

    public static synchronized String getTokenId() {
        return tokenId;
    }

    public static void setTokenId(String tokenId) {
        ApdidCache.tokenId = tokenId;
    }

    public static synchronized String getAppName() {
        return appName;
    }

    public static void setAppName(String appName) {
        ApdidCache.appName = appName;
    }

    public static synchronized String getAppVersion() {
        return appVersion;
    }

    public static void setAppVersion(String appVersion) {
        ApdidCache.appVersion = appVersion;
    }

    public static synchronized String getClientKey() {
        return clientKey;
    }

    public static void setClientKey(String clientKey) {
        ApdidCache.clientKey = clientKey;
    }

    /**
     * All five fields are read under the class lock, so the returned object cannot mix values from
     * before and after a concurrent setFullInfo or clearAll.
     */
    public static synchronized ApdidFullInfo snapshot() {
        return new ApdidFullInfo(apdid, tokenId, clientKey, appName, appVersion);
    }

    public static synchronized void init() {
    }

    /**
     * Empties the token map as well as the five fields, so getCachedToken returns "" for every app
     * afterwards.
     */
    public static synchronized void clearAll() {
        tokenCache.clear();
        apdid = "";
        tokenId = "";
        appName = "";
        appVersion = "";
        clientKey = "";
    }

    public static synchronized void setFullInfo(ApdidFullInfo info) {
        // A null argument leaves every current value unchanged.
        if (info != null) {
            apdid = info.getApdid();
            tokenId = info.getTokenId();
            appName = info.getAppName();
            appVersion = info.getAppVersion();
            clientKey = info.getClientKey();
        }
    }

    public static synchronized void putCachedToken(String appName, String token) {
        // A null appName still builds the key "apdidTokenCache" + "null", so it shares one slot
        // with the literal app name "null".
        String key = "apdidTokenCache" + appName;
        if (tokenCache.containsKey(key)) {
            tokenCache.remove(key);
        }
        tokenCache.put(key, token);
    }

    /**
     * Returns "" when the key is missing or its value is blank, e.g. a stored "  " comes back as
     * "".
     */
    public static synchronized String getCachedToken(String appName) {
        String key = "apdidTokenCache" + appName;
        if (tokenCache.containsKey(key)) {
            String token = tokenCache.get(key);
            if (StringUtil.isNotBlank(token)) {
                return token;
            }
        }
        return "";
    }

    public static synchronized void setBaseInfo(ApdidBaseInfo baseInfo) {
        if (baseInfo == null) {
            return;
        }
        // Only these three fields change; appName and appVersion keep their earlier values.
        apdid = baseInfo.getApdid();
        tokenId = baseInfo.getTokenId();
        clientKey = baseInfo.getClientKey();
    }

    /**
     * Fresh means the absolute gap between now and the stored update time is below the interval.
     * With the default of 86400000 ms (one day), a token updated 3600000 ms ago is fresh. Because
     * of Math.abs, an update time up to one interval in the future also counts as fresh. Any
     * failure while reading the update time is logged and yields false.
     */
    public static synchronized boolean isTokenFresh(Context context, String appName) {
        boolean freshToken = false;
        // defaults to one day when no valid interval is stored
        long interval;
        try {
            interval = ApdidSettings.getRefreshInterval(context);
            if (interval < 0) {
                interval = 86400000;
            }
        } catch (Throwable ignored) {
            interval = 86400000;
        }
        try {
            if (Math.abs(System.currentTimeMillis() - ApdidSettings.getTokenUpdateTime(context, appName)) < interval) {
                freshToken = true;
            }
        } catch (Throwable t) {
            LogHelper.log(t);
        }
        return freshToken;
    }
}
