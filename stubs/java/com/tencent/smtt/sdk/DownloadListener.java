// Stand-in for Tencent X5's DownloadListener (com.tencent.smtt), which no registry serves.
package com.tencent.smtt.sdk;

/**
 * Told when a link leads to a file to download rather than a page.
 */
public interface DownloadListener {

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                         long contentLength);
}
