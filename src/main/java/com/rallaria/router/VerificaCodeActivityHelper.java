/*
 * Route helper for "VerificaCodeActivity" that carries an int type and a phone-number String. Its
 * keys match those of the set-new-password helper.
 */
package com.rallaria.router;

/**
 * Description:验证码登录
 */
public class VerificaCodeActivityHelper extends ActivityHelper{

    public VerificaCodeActivityHelper(){
        super("VerificaCodeActivity");
    }

    public VerificaCodeActivityHelper withType(int type){
        put("type",type);
        return this;
    }

    public VerificaCodeActivityHelper withPhonenum(String phonenum){
        put("phonenum",phonenum);
        return this;
    }
}
