/*
 * Forwards messages to the com.orhanobut Logger library at the matching level, but only while
 * AppConfig.DEBUG_MODE is true; otherwise each call does nothing. The json and xml methods pass
 * the text to Logger's structured-format printers rather than plain level logging.
 */
package com.brirozo.lease.utils;

import com.brirozo.lease.config.AppConfig;
import com.orhanobut.logger.Logger;

public class LogcatUtil {

    public static void d(String msg) {
        if (AppConfig.DEBUG_MODE) {
            Logger.d(msg);
        }
    }

    public static void e(String msg) {
        if (AppConfig.DEBUG_MODE) {
            Logger.e(msg);
        }
    }

    public static void w(String msg) {
        if (AppConfig.DEBUG_MODE) {
            Logger.w(msg);
        }
    }

    public static void v(String msg) {
        if (AppConfig.DEBUG_MODE) {
            Logger.v(msg);
        }
    }

    public static void i(String msg) {
        if (AppConfig.DEBUG_MODE) {
            Logger.i(msg);
        }
    }

    public static void wtf(String msg) {
        if (AppConfig.DEBUG_MODE) {
            Logger.wtf(msg);
        }
    }

    public static void json(String msg) {
        if (AppConfig.DEBUG_MODE) {
            Logger.json(msg);
        }
    }

    public static void xml(String msg) {
        if (AppConfig.DEBUG_MODE) {
            Logger.xml(msg);
        }
    }
}
