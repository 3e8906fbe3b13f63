// Stand-in for the billing library's pending-purchases parameters under a renamed name (see b_2).
package e;

public class PurchaseSecurity extends b_2 {}
