/*
 * Holds an account name and password pair in public, mutable fields.
 */
package com.brirozo.lease.data;

public class Register {
    public String mAccount;
    public String mPassword;
}
