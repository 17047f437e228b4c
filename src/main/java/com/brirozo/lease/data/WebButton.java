/*
 * Two public strings: a button title and its link URL.
 */
package com.brirozo.lease.data;

/**首页按钮**/
public class WebButton {
    public String mTitle;
    public String mLinkUrl;
}
