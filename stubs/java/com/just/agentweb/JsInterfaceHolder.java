// Stand-in for AgentWeb's JsInterfaceHolder (com.just.agentweb), which no registry serves: only the
// members the app calls.
package com.just.agentweb;

/**
 * Adds Java objects to the page's JavaScript.
 */
public interface JsInterfaceHolder {

    /** The object's {@code @JavascriptInterface} methods become {@code name.method()} in the page. */
    JsInterfaceHolder addJavaObject(String name, Object object);
}
