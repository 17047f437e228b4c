/*
 * Route helper that passes the short name "market" and carries no extra values.
 */
package com.rallaria.router;

/**
 * Description:交易市场
 */
public class TradeMarketActivityHelper extends ActivityHelper{

    public TradeMarketActivityHelper(){
        super("market");
    }
}
