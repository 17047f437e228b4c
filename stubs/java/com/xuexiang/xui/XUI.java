// Stand-in for the XUI library (com.xuexiang.xui), which no registry serves: only the members the
// app calls.
package com.xuexiang.xui;

import android.app.Application;

/**
 * Keeps the application for the library's widgets.
 */
public class XUI {

    private static Application sContext;
    private static boolean sDebug;

    public static void init(Application context) {
        sContext = context;
    }

    public static void debug(boolean debug) {
        sDebug = debug;
    }
}
