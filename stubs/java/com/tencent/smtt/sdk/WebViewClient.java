// Stand-in for Tencent X5's WebViewClient (com.tencent.smtt), which no registry serves: the
// members the app's client overrides; the WebView calls them from Android's own client.
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

/**
 * Told of the page's loading. By default a link loads in the view and a page with a failed
 * certificate does not load.
 */
public class WebViewClient {

    /** True if the app takes the link itself, false to load it in the view. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }

    /** The page itself could not be loaded. */
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
