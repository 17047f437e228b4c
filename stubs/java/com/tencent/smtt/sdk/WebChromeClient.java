// Stand-in for Tencent X5's WebChromeClient (com.tencent.smtt), which no registry serves: the
// members the app's client overrides; the WebView calls them from Android's own chrome client.
package com.tencent.smtt.sdk;

import android.net.Uri;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

/**
 * Told of the page's title, progress, full-screen views and file choosing.
 */
public class WebChromeClient {

    public void onReceivedTitle(WebView view, String title) {
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    /** The view shown while a video loads; none by default. */
    public View getVideoLoadingProgressView() {
        return null;
    }

    /** The page asks to show the view full-screen (a video). */
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }

    /**
     * The page asks for files; true if the app will answer through the callback (with null when
     * the user picks none). False by default: the page gets no files.
     */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        return false;
    }

    /** What the page asks for when it asks for files. */
    public abstract static class FileChooserParams {
    }
}
