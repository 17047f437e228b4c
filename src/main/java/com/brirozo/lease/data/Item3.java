/*
 * Holds a name and a code text, set once in the constructor and returned unchanged, with no
 * validation.
 */
package com.brirozo.lease.data;

/**
 * A list row of two texts.
 */
public class Item3 {
    private final String name;
    private final String code;

    public Item3(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
