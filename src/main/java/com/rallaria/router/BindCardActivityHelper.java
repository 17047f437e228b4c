/*
 * Builds the bind route; withTitle adds a title parameter and returns this for chaining.
 */
package com.rallaria.router;

public class BindCardActivityHelper extends ActivityHelper {

    public BindCardActivityHelper() {
        super("bind");
    }

    public BindCardActivityHelper withTitle(String val) {
        put("title", val);
        return this;
    }
}
