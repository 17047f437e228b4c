/*
 * Formats the current time as ten digits (month, day, hour, minute, second), with no year or
 * milliseconds.
 */
package com.brirozo.lease.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FormatUtil {

    public static String currentTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }
}
