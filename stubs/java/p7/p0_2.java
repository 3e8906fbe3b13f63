// Stand-in for an ads SDK dialog owner (shrunk name).
package p7;

public class p0_2 {}
