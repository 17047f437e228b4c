/*
 * Builds the buy route; withProduct_id adds a product_id query parameter and returns this for
 * chaining.
 */
package com.rallaria.router;

public class BuyActivityHelper extends ActivityHelper {

    public BuyActivityHelper() {
        super("buy");
    }

    public BuyActivityHelper withProduct_id(String val) {
        put("product_id", val);
        return this;
    }
}
