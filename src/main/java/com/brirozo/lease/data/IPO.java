package com.brirozo.lease.data;

/**
 * A row of the new-issue table: name and seven values, as a Stock row holds them.
 */
public class IPO extends Stock {

    /**
     * Adds no fields or behaviour to Stock and passes the same nine texts.
     */
    public IPO(String name, String txt0, String txt1, String txt2, String txt3, String txt4, String txt5, String txt6, String txt7) {
        super(name, txt0, txt1, txt2, txt3, txt4, txt5, txt6, txt7);
    }
}
