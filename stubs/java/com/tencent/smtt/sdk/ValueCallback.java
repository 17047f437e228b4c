// Stand-in for Tencent X5's ValueCallback (com.tencent.smtt), which no registry serves: Android's
// own ValueCallback under X5's name, as in X5.
package com.tencent.smtt.sdk;

/**
 * Receives a value from the browser, as {@code onReceiveValue}.
 */
public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
