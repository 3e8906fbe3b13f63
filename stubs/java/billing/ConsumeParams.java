// Stand-in for the billing library's ConsumeParams (renamed package): the token to consume.
package billing;

public class ConsumeParams {
    public String purchaseToken;
}
