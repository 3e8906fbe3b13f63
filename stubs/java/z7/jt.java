// Stand-in for an ads SDK internal value (shrunk name).
package z7;

public class jt implements java.io.Serializable {}
