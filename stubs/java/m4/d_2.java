// Stand-in for the billing library's BillingClientStateListener (shrunk name): a = setup finished, b = disconnected.
package m4;

public interface d_2 {
    void a(com.android.billingclient.api.a_2 billingResult);

    void b();
}
