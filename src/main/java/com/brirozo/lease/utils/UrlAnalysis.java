package com.brirozo.lease.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Splits an address into its page (before "?") and its query parameters.
 */
public class UrlAnalysis {

    /**
     * The address without its query: "lease://login?close=1" → "lease://login".
     */
    public static String UrlPage(String url) {
        if (url == null) {
            return null;
        }
        int mark = url.indexOf('?');
        // Only the page part is trimmed of spaces; query parameters are left as they are.
        return mark < 0 ? url.trim() : url.substring(0, mark).trim();
    }

    /**
     * The query parameters: "lease://web?url=a&login=1" → {url=a, login=1}. A key without "="
     * maps to "".
     */
    public static Map<String, String> URLRequest(String url) {
        Map<String, String> params = new HashMap<>();
        if (url == null || url.indexOf('?') < 0) {
            return params;
        }
        // Everything after the first "?" is split on "&". Values are not URL-decoded, and a
        // repeated key keeps its last value.
        for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                params.put(pair, "");
            } else {
                // Split at the first "=", so "a=b=c" gives key "a" and value "b=c".
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }
}
