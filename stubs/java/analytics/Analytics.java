// Stand-in for the analytics connector that in-app messaging's injection graph hands around
// (renamed package).
package analytics;

public interface Analytics {
}
