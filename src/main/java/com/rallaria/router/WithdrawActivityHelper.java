/*
 * Route helper that passes the name "withdraw" and carries no extra values.
 */
package com.rallaria.router;

/**
 * Description:提现
 */
public class WithdrawActivityHelper extends ActivityHelper{

    public WithdrawActivityHelper(){
        super("withdraw");
    }
}
