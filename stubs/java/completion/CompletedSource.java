// Stand-in for a reactive library's completed source (renamed package).
package completion;

public final class CompletedSource {
    public static final CompletedSource INSTANCE = new CompletedSource();

    private CompletedSource() {}
}
