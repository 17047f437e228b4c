package com.brirozo.lease.config;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * App-wide settings. The cache times may be changed by a stored Develop entry (MainApp).
 */
public class AppConfig {

    /** Seconds a home, list or market answer may be cached. */
    public static int HOME_CACHE_SECONDS = 60;

    /** Seconds a resource answer may be cached. */
    public static int RES_CACHE_SECONDS = 300;

    /** WeChat app id for WeChat Pay. */
    public static final String APP_ID = "wx0000000000000000";

    /**
     * A plain static, not a constant, so it can be set while the app runs, and every reader sees
     * the value current at that moment.
     */
    public static boolean DEBUG_MODE = false;

    /** Push service switch; the app has no push service, so it stays off. */
    public static boolean XG_PUSH_MODE = false;

    /** Open web screens (WeakReference<WebActivity>), so that logging out can close them all. */
    public static final List<WeakReference> weaks = new ArrayList<>();
}
