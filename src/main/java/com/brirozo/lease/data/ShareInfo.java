/*
 * Holds the title, description, image and link used for sharing.
 */
package com.brirozo.lease.data;

public class ShareInfo {
    public String mTitle;
    public String mDescription;
    public String mImage;
    public String mLinkUrl;

}
