// Stand-in for AgentWeb's JsAccessEntrace (com.just.agentweb), which no registry serves: only the
// members the app calls.
package com.just.agentweb;

/**
 * Calls the page's JavaScript functions.
 */
public interface JsAccessEntrace {

    /**
     * Calls {@code method(params...)} in the page: a parameter that is JSON text goes in as that
     * object or array, any other as a string.
     */
    void quickCallJs(String method, String... params);
}
