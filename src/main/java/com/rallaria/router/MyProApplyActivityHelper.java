/*
 * Builds and opens the MyProApplyActivity route, which takes no parameters.
 */
package com.rallaria.router;

public class MyProApplyActivityHelper extends ActivityHelper {

    public MyProApplyActivityHelper() {
        super("MyProApplyActivity");
    }
}
