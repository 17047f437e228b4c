/*
 * Builds the LoginByPwdActivity route; withPhonenum sets the phonenum query parameter, replacing
 * any earlier value, and returns this for chaining.
 */
package com.rallaria.router;

public class LoginByPwdActivityHelper extends ActivityHelper {

    public LoginByPwdActivityHelper() {
        super("LoginByPwdActivity");
    }

    public LoginByPwdActivityHelper withPhonenum(String val) {
        put("phonenum", val);
        return this;
    }
}
