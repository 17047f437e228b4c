/*
 * Route helper for "auth" that carries one String under the key "action".
 */
package com.rallaria.router;

/**
 * Description:认证流程
 */
public class VerifiedActivityHelper extends ActivityHelper{

    public VerifiedActivityHelper(){
        super("auth");
    }

    public VerifiedActivityHelper withAction(String action){
        put("action",action);
        return this;
    }
}
