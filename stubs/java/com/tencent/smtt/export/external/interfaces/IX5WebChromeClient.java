// Stand-in for Tencent X5's IX5WebChromeClient (com.tencent.smtt), which no registry serves: only
// the member the app calls.
package com.tencent.smtt.export.external.interfaces;

/**
 * Types of the browser's chrome client.
 */
public interface IX5WebChromeClient {

    /** Told when the page's full-screen view has been closed. */
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
