/*
 * Holds one deal as six display texts that are fixed at construction. Nothing parses or checks
 * them, so price and fee keep whatever format the caller passed.
 */
package com.brirozo.lease.data;

/**
 * One deal of a holding: time, type (买入/卖出), price, total, number and fee.
 */
public class DealDetailItem {
    private final String time;
    private final String type;
    private final String price;
    private final String totalPrice;
    private final String amount;
    private final String charge;

    /**
     * The arguments are positional and all Strings, so swapping two of them, such as price and
     * totalPrice, still compiles.
     */
    public DealDetailItem(String time, String type, String price, String totalPrice, String amount, String charge) {
        this.time = time;
        this.type = type;
        this.price = price;
        this.totalPrice = totalPrice;
        this.amount = amount;
        this.charge = charge;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getAmount() {
        return amount;
    }

    public String getCharge() {
        return charge;
    }
}
