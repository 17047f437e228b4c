/*
 * Builds the main route; withMsg sets the msg query parameter and returns this for chaining.
 */
package com.rallaria.router;

public class MainActivityHelper extends ActivityHelper {

    public MainActivityHelper() {
        super("main");
    }

    public MainActivityHelper withMsg(String val) {
        put("msg", val);
        return this;
    }
}
