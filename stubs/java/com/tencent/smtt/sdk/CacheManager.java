// Stand-in for Tencent X5's CacheManager (com.tencent.smtt), which no registry serves: only the
// member the app calls.
package com.tencent.smtt.sdk;

import android.content.Context;

import java.io.File;

/**
 * Where the browser keeps its cache: Android's WebView keeps it in the app's cache folder, under
 * "WebView".
 */
public class CacheManager {

    static Context sContext;

    /** The cache folder, or null before any WebView was made. */
    public static File getCacheFileBaseDir() {
        return sContext == null ? null : new File(sContext.getCacheDir(), "WebView");
    }
}
