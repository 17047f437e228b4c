/*
 * Holds a name and a price text, both fixed at construction and returned unchanged by the getters.
 */
package com.brirozo.lease.data;

/**
 * A list row of two texts.
 */
public class Item2 {
    private final String name;
    private final String price;

    public Item2(String name, String price) {
        this.name = name;
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
