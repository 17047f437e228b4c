/*
 * Builds and opens the hall route, which takes no parameters.
 */
package com.rallaria.router;

public class HallActivityHelper extends ActivityHelper {

    public HallActivityHelper() {
        super("hall");
    }
}
