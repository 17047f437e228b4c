/*
 * Builds and opens the product route, which takes no parameters.
 */
package com.rallaria.router;

public class ProductActivityHelper extends ActivityHelper {

    public ProductActivityHelper() {
        super("product");
    }
}
