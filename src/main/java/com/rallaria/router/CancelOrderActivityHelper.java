/*
 * Builds the cancel_order route; withType sets the type query parameter and returns this so calls
 * chain.
 */
package com.rallaria.router;

public class CancelOrderActivityHelper extends ActivityHelper {

    public CancelOrderActivityHelper() {
        super("cancel_order");
    }

    public CancelOrderActivityHelper withType(String val) {
        put("type", val);
        return this;
    }
}
