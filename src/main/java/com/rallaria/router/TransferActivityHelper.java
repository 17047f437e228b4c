/*
 * Route helper that passes "TransferActivity" to its base and carries no extra values.
 */
package com.rallaria.router;

/**
 * Description:转让详情界面
 */
public class TransferActivityHelper extends ActivityHelper{

    public TransferActivityHelper(){
        super("TransferActivity");
    }
}
