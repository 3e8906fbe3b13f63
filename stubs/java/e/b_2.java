// Stand-in for the billing library's pending-purchases parameters (shrunk name).
package e;

public class b_2 {}
