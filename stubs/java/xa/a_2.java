// Stand-in for Crashlytics' native component (shrunk name); this machine has none.
package xa;

public class a_2 {}
