package com.brirozo.lease.utils;

public class CheckUtil {

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isPhoneNumberType(String phone) {
        // Only forwards, and the rule is whatever StringUtils.checkMobile applies.
        return StringUtils.checkMobile(phone);
    }
}
