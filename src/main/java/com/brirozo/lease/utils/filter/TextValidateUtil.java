/*
 * Tells whether a text, once trimmed, parses as a double.
 */
package com.brirozo.lease.utils.filter;

public class TextValidateUtil {

    /**
     * True when the text is a number, e.g. "12", "0.5", "3.25".
     */
    public static boolean isDouble(String text) {
        if (text == null || text.trim().isEmpty()) {
            return false;
        }
        try {
            // parseDouble also accepts forms such as "1e3", "NaN", "Infinity" and "2.5d", so these
            // count as numbers too.
            Double.parseDouble(text.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
