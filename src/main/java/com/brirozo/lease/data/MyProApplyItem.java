/*
 * Carries one application's six texts unchanged from construction to the getters. Status is plain
 * text, so any display or comparison of it works on whatever string the caller passed.
 */
package com.brirozo.lease.data;

/**
 * One of the user's project applications: type, time, status, name, area and region.
 */
public class MyProApplyItem {
    private final String type;
    private final String time;
    private final String status;
    private final String name;
    private final String area;
    private final String region;

    /**
     * Takes six String arguments in a fixed order; area and region sit next to each other and are
     * easy to swap unnoticed.
     */
    public MyProApplyItem(String type, String time, String status, String name, String area, String region) {
        this.type = type;
        this.time = time;
        this.status = status;
        this.name = name;
        this.area = area;
        this.region = region;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getArea() {
        return area;
    }

    public String getRegion() {
        return region;
    }
}
