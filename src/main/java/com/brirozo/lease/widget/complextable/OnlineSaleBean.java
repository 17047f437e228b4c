package com.brirozo.lease.widget.complextable;

/**
 * One holding as the holdings table shows it: id, property type, link, name (title), market value
 * (subtitle), then profit/loss (item0), held and sellable numbers (item11, item12), cost and latest
 * price (item21, item22), rental income (item3) and days held (item4).
 */
public class OnlineSaleBean {
    /**
     * Fields are final and set once: new values need a new bean.
     */
    private final String id;
    private final String type;
    private final String url;
    private final String title;
    private final String subTitle;
    private final String item0;
    private final String item11;
    private final String item12;
    private final String item21;
    private final String item22;
    private final String item3;
    private final String item4;

    /**
     * Twelve Strings in field order; a swapped pair still compiles, so callers must keep this
     * order. Values are display text, neither parsed nor checked, and any may be null.
     */
    public OnlineSaleBean(String id, String type, String url, String title, String subTitle, String item0,
                          String item11, String item12, String item21, String item22, String item3, String item4) {
        this.id = id;
        this.type = type;
        this.url = url;
        this.title = title;
        this.subTitle = subTitle;
        this.item0 = item0;
        this.item11 = item11;
        this.item12 = item12;
        this.item21 = item21;
        this.item22 = item22;
        this.item3 = item3;
        this.item4 = item4;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getItem0() {
        return item0;
    }

    public String getItem11() {
        return item11;
    }

    public String getItem12() {
        return item12;
    }

    public String getItem21() {
        return item21;
    }

    public String getItem22() {
        return item22;
    }

    public String getItem3() {
        return item3;
    }

    public String getItem4() {
        return item4;
    }
}
