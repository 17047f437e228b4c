/*
 * Builds the redeem route with chainable product_id and product_money string parameters.
 */
package com.rallaria.router;

public class RedeemActivityHelper extends ActivityHelper {

    public RedeemActivityHelper() {
        super("redeem");
    }

    public RedeemActivityHelper withProduct_id(String val) {
        put("product_id", val);
        return this;
    }

    /**
     * The amount is kept as the caller's string, so its formatting reaches the URL unchanged apart
     * from encoding.
     */
    public RedeemActivityHelper withProduct_money(String val) {
        put("product_money", val);
        return this;
    }
}
