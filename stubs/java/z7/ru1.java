// Stand-in for an ads SDK internal base object (shrunk name).
package z7;

public class ru1 {}
