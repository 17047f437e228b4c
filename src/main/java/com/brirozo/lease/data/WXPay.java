/*
 * Carries a single integer errCode field, its only member.
 */
package com.brirozo.lease.data;

public class WXPay {
    public int errCode;
}
