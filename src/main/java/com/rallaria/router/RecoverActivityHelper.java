/*
 * Builds and opens the recover route, which takes no parameters.
 */
package com.rallaria.router;

public class RecoverActivityHelper extends ActivityHelper {

    public RecoverActivityHelper() {
        super("recover");
    }
}
