/*
 * Ties this helper to the route name "login" through ActivityHelper.
 */
package com.rallaria.router;

/**
 * Description:登录
 */
public class LoginActivityHelper extends ActivityHelper {

    public LoginActivityHelper() {
        super("login");
    }
}
