package com.brirozo.lease.data;

/**
 * A list row of two texts.
 */
public class Item3 {
    private final String s1;
    private final String s2;

    public Item3(String s1, String s2) {
        this.s1 = s1;
        this.s2 = s2;
    }

    public String getS1() {
        return s1;
    }

    public String getS2() {
        return s2;
    }
}
