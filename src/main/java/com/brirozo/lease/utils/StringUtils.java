package com.brirozo.lease.utils;

import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Exactly 11 digits: a 1, then 3 to 9, then nine more. Spaces, signs or a country code fail
     * the match.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Null-safe equality: two nulls are equal.
     */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean checkMobile(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /**
     * Hides the middle four digits of a phone number: 13812345678 → 138****5678.
     */
    public static String PhoneDesensitization(String phone) {
        // Null or fewer than 11 characters comes back unchanged. Longer input keeps everything
        // from the eighth character on.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
