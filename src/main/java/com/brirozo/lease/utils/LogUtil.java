/*
 * Single-argument log calls forward to private tagged variants with the fixed tag "LeaseLog".
 * Those variants have empty bodies, so every message is discarded and nothing reaches the system
 * log.
 */
package com.brirozo.lease.utils;

public class LogUtil {

    private static final String DEFAULT_TAG = "LeaseLog";

    // logging is disabled: these do nothing
    private static void v(String tag, String msg) {
    }

    private static void d(String tag, String msg) {
    }

    private static void i(String tag, String msg) {
    }

    private static void e(String tag, String msg) {
    }

    public static void v(String msg) {
        v(DEFAULT_TAG, msg);
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }
}
