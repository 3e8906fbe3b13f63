// Stand-in for the billing library's error-log entry maker (renamed package): an entry naming
// the failing call, the operation type and its result.
package billing;

import com.android.billingclient.api.BillingResult;

public final class BillingErrorFactory {
    public final int reason;
    public final int operation;
    public final BillingResult result;

    private BillingErrorFactory(int reason, int operation, BillingResult result) {
        this.reason = reason;
        this.operation = operation;
        this.result = result;
    }

    public static BillingErrorFactory create(int reason, int operation, BillingResult result) {
        return new BillingErrorFactory(reason, operation, result);
    }

    @Override
    public String toString() {
        return "billing error " + reason + " (op " + operation + "): " + result.a + " " + result.b;
    }
}
