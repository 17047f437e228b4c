/*
 * Formats a double to exactly two decimals with DecimalFormat's half-even rounding and the default
 * locale's symbols.
 */
package com.brirozo.lease.utils.filter;

import java.text.DecimalFormat;

public class AmountTransUtil {

    /**
     * An amount with two decimals: 0.1 → "0.10".
     */
    public static String formatDouble(double value) {
        return new DecimalFormat("0.00").format(value);
    }
}
