/*
 * Builds and opens the account_pwd route, which takes no parameters.
 */
package com.rallaria.router;

public class ModifyAccountPasswordActivityHelper extends ActivityHelper {

    public ModifyAccountPasswordActivityHelper() {
        super("account_pwd");
    }
}
