package com.rallaria.router;

import android.app.Activity;

import java.util.Map;

/**
 * Fills the route table: host to activity class.
 */
public interface RouterInitializer {
    /**
     * Implementations add entries to the map they are given instead of returning one.
     */
    void init(Map<String, Class<? extends Activity>> routers);
}
