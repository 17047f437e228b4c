/*
 * Builds the native route with three chainable string parameters: product_id, money and balance.
 */
package com.rallaria.router;

public class NativePayActivityHelper extends ActivityHelper {

    public NativePayActivityHelper() {
        super("native");
    }

    public NativePayActivityHelper withProduct_id(String val) {
        put("product_id", val);
        return this;
    }

    /**
     * Money and balance are kept as the caller's strings and URL-encoded only when the URL is
     * built.
     */
    public NativePayActivityHelper withMoney(String val) {
        put("money", val);
        return this;
    }

    public NativePayActivityHelper withBalance(String val) {
        put("balance", val);
        return this;
    }
}
