/*
 * Route helper for "success" that carries an int type plus amount and card text, all put under
 * fixed keys.
 */
package com.rallaria.router;

/**
 * Description:支付成功
 */
public class SuccessActivityHelper extends ActivityHelper{

    public SuccessActivityHelper(){
        super("success");
    }

    public SuccessActivityHelper withType(int type){
        put("type",type);
        return this;
    }

    public SuccessActivityHelper withMoney(String money){
        put("money",money);
        return this;
    }

    public SuccessActivityHelper withCard_info(String card_info){
        // The key keeps the underscore spelling of the method name, "card_info".
        put("card_info",card_info);
        return this;
    }
}
