/*
 * Ties this helper to the route name "home" through ActivityHelper.
 */
package com.rallaria.router;

/**
 * Description:首页
 */
public class HomeActivityHelper extends ActivityHelper {

    public HomeActivityHelper() {
        super("home");
    }
}
