// Stand-in for the billing library's BillingResult under its real name; a_2 is the same thing
// under its shrunk name (a = response code, b = debug message).
package com.android.billingclient.api;

public class BillingResult extends a_2 {
    public BillingResult(int code, String message) {
        super(code, message);
    }
}
