/*
 * Builds and opens the register route, which takes no parameters.
 */
package com.rallaria.router;

public class RegisterActivityHelper extends ActivityHelper {

    public RegisterActivityHelper() {
        super("register");
    }
}
