// Stand-in for a shrunk library base class that the code uses in two roles: the ads SDK's
// full-screen content callback (q = dismissed, s = failed to show, u = shown) and the billing
// library's BillingClient (I = query purchases). Every method is a no-op unless overridden.
package androidx.activity.result;

public abstract class c_2 {
    public void q() {}

    public void s() {}

    public void u() {}

    public void I(m4.g params, m4.e_2 listener) {}
}
