// Stand-in for Umeng share's UMWeb (com.umeng.socialize), which no registry serves: the members the
// app calls and those its ShareAction reads.
package com.umeng.socialize.media;

/**
 * A web page to share: its address, title and description.
 */
public class UMWeb {

    private final String mUrl;
    private String mTitle;
    private String mDescription;

    public UMWeb(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    /** The stand-in shares text, so the thumbnail is not sent. */
    public void setThumb(UMImage thumb) {
    }

    public String toUrl() {
        return mUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }
}
