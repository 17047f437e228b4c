// Stand-in for the XUtil library (com.xuexiang.xutil), which no registry serves: only the members
// the app calls.
package com.xuexiang.xutil;

import android.app.Application;

/**
 * Keeps the application for the library's helpers.
 */
public class XUtil {

    private static Application sContext;
    private static boolean sDebug;

    public static void init(Application context) {
        sContext = context;
    }

    public static void debug(boolean debug) {
        sDebug = debug;
    }
}
