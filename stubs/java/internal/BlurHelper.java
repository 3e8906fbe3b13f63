// Stand-in for a library's internal helper object (renamed package); only created.
package internal;

public final class BlurHelper {
}
