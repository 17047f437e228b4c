/*
 * Builds the CheckPwdActivity route; withPhonenum sets the phonenum query parameter and returns
 * this so calls chain.
 */
package com.rallaria.router;

public class CheckPwdActivityHelper extends ActivityHelper {

    public CheckPwdActivityHelper() {
        super("CheckPwdActivity");
    }

    public CheckPwdActivityHelper withPhonenum(String val) {
        put("phonenum", val);
        return this;
    }
}
