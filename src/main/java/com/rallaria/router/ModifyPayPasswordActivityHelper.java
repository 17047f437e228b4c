/*
 * Builds and opens the pay_pwd route, which takes no parameters.
 */
package com.rallaria.router;

public class ModifyPayPasswordActivityHelper extends ActivityHelper {

    public ModifyPayPasswordActivityHelper() {
        super("pay_pwd");
    }
}
