/*
 * Builds the AssetDetailActivity route; withProId stores its value under the query key id.
 */
package com.rallaria.router;

public class AssetDetailActivityHelper extends ActivityHelper {

    public AssetDetailActivityHelper() {
        super("AssetDetailActivity");
    }

    public AssetDetailActivityHelper withProId(String val) {
        put("id", val);
        return this;
    }
}
