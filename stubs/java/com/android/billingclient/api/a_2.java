// Stand-in for the billing library's BillingResult (shrunk name): a = response code, b = message.
package com.android.billingclient.api;

public class a_2 {
    public final int a;
    public final String b;

    public a_2(int code, String message) {
        this.a = code;
        this.b = message;
    }
}
