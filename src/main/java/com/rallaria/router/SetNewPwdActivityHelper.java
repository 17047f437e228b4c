/*
 * Route helper for "SetNewPwdActivity" that carries an int type and a phone-number String.
 */
package com.rallaria.router;

/**
 * Description:忘记密码，设置新密码
 */
public class SetNewPwdActivityHelper extends ActivityHelper{

    public SetNewPwdActivityHelper(){
        super("SetNewPwdActivity");
    }

    public SetNewPwdActivityHelper withType(int type){
        put("type",type);
        // Returning this lets calls chain, as in withType(1).withPhonenum(num).
        return this;
    }

    public SetNewPwdActivityHelper withPhonenum(String phonenum){
        put("phonenum",phonenum);
        return this;
    }
}
