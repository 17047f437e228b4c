/*
 * Builds and opens the buyHouse route, which takes no parameters.
 */
package com.rallaria.router;

public class BuyHouseActivityHelper extends ActivityHelper {

    public BuyHouseActivityHelper() {
        super("buyHouse");
    }
}
