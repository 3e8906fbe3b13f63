// Stand-in for the ads SDK's client utility (shrunk name); nothing is read from it.
package z7;

public final class sl1 {}
