/*
 * Builds and opens the develop route, which takes no parameters.
 */
package com.rallaria.router;

public class DevelopActivityHelper extends ActivityHelper {

    public DevelopActivityHelper() {
        super("develop");
    }
}
