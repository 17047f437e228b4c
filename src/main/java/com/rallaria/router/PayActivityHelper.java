/*
 * Builds the pay route; withOrder_number sets order_number and returns this for chaining.
 */
package com.rallaria.router;

public class PayActivityHelper extends ActivityHelper {

    public PayActivityHelper() {
        super("pay");
    }

    public PayActivityHelper withOrder_number(String val) {
        put("order_number", val);
        return this;
    }
}
