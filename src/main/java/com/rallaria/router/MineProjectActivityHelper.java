/*
 * Builds and opens the mineproject route, which takes no parameters.
 */
package com.rallaria.router;

public class MineProjectActivityHelper extends ActivityHelper {

    public MineProjectActivityHelper() {
        super("mineproject");
    }
}
