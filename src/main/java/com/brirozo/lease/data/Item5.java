package com.brirozo.lease.data;

/**
 * A trade record: buyer, deal type, seller, number and price.
 */
public class Item5 {
    private final String s1;
    private final String s2;
    private final String s3;
    private final String s4;
    private final String s5;

    public Item5(String s1, String s2, String s3, String s4, String s5) {
        this.s1 = s1;
        this.s2 = s2;
        this.s3 = s3;
        this.s4 = s4;
        this.s5 = s5;
    }

    public String getS1() {
        return s1;
    }

    public String getS2() {
        return s2;
    }

    public String getS3() {
        return s3;
    }

    public String getS4() {
        return s4;
    }

    public String getS5() {
        return s5;
    }
}
