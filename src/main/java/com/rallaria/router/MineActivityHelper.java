/*
 * Builds and opens the mine route, which takes no parameters.
 */
package com.rallaria.router;

public class MineActivityHelper extends ActivityHelper {

    public MineActivityHelper() {
        super("mine");
    }
}
