/*
 * Keeps one trade's five texts unchanged after construction, so the caller that builds the row
 * decides how number and price are formatted.
 */
package com.brirozo.lease.data;

/**
 * A trade record: buyer, deal type, seller, number and price.
 */
public class Item5 {
    private final String buyer;
    private final String dealType;
    private final String seller;
    private final String number;
    private final String price;

    /**
     * Argument order matters: buyer comes before dealType and seller, and since all are Strings, a
     * misordering still compiles.
     */
    public Item5(String buyer, String dealType, String seller, String number, String price) {
        this.buyer = buyer;
        this.dealType = dealType;
        this.seller = seller;
        this.number = number;
        this.price = price;
    }

    public String getBuyer() {
        return buyer;
    }

    public String getDealType() {
        return dealType;
    }

    public String getSeller() {
        return seller;
    }

    public String getNumber() {
        return number;
    }

    public String getPrice() {
        return price;
    }
}
