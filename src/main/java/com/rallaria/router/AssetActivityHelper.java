/*
 * Builds and opens the AssetActivity route, which takes no parameters.
 */
package com.rallaria.router;

public class AssetActivityHelper extends ActivityHelper {

    public AssetActivityHelper() {
        super("AssetActivity");
    }
}
