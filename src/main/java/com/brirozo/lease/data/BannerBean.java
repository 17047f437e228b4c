package com.brirozo.lease.data;

/**
 * One banner page as the server sends it (read with Gson): title, picture and link.
 */
public class BannerBean {
    /**
     * Field names are the server's JSON keys as Gson reads them, so renaming one leaves it null.
     */
    public String title;
    public String pic_path;
    public String link_url;
}
