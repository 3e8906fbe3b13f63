// Stand-in for the billing library's table of fixed results (shrunk name).
package com.android.billingclient.api;

public final class b_2 {
    private b_2() {}

    /** Feature not supported. */
    public static final BillingResult b = new BillingResult(-2, "Feature is not supported.");
    /** Developer error: a bad purchase token. */
    public static final BillingResult f = new BillingResult(5, "Invalid purchase token.");
    /** Generic error. */
    public static final BillingResult g = new BillingResult(6, "An internal error occurred.");
    /** Service disconnected: the client is not ready. */
    public static final BillingResult i = new BillingResult(-1, "Service connection is disconnected.");
}
