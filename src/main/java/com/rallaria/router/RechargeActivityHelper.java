/*
 * Builds and opens the recharge route, which takes no parameters.
 */
package com.rallaria.router;

public class RechargeActivityHelper extends ActivityHelper {

    public RechargeActivityHelper() {
        super("recharge");
    }
}
