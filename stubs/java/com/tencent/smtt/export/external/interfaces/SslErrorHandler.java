// Stand-in for Tencent X5's SslErrorHandler (com.tencent.smtt), which no registry serves: only the
// member the app calls.
package com.tencent.smtt.export.external.interfaces;

/**
 * Decides on a page whose certificate failed.
 */
public interface SslErrorHandler {

    /** Does not load the page. */
    void cancel();
}
