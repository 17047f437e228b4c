package com.brirozo.lease.data;

/**
 * A row of the new-issue table: name and seven values.
 */
public class IPO {
    private final String name;
    private final String txt0;
    private final String txt1;
    private final String txt2;
    private final String txt3;
    private final String txt4;
    private final String txt5;
    private final String txt6;
    private final String txt7;

    public IPO(String name, String txt0, String txt1, String txt2, String txt3, String txt4, String txt5, String txt6, String txt7) {
        this.name = name;
        this.txt0 = txt0;
        this.txt1 = txt1;
        this.txt2 = txt2;
        this.txt3 = txt3;
        this.txt4 = txt4;
        this.txt5 = txt5;
        this.txt6 = txt6;
        this.txt7 = txt7;
    }

    public String getName() {
        return name;
    }

    public String getTxt0() {
        return txt0;
    }

    public String getTxt1() {
        return txt1;
    }

    public String getTxt2() {
        return txt2;
    }

    public String getTxt3() {
        return txt3;
    }

    public String getTxt4() {
        return txt4;
    }

    public String getTxt5() {
        return txt5;
    }

    public String getTxt6() {
        return txt6;
    }

    public String getTxt7() {
        return txt7;
    }
}
