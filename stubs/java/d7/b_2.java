// Stand-in for the ads SDK's native ad holder (shrunk name): only its loaded-listener type is used.
package d7;

public final class b_2 {
    private b_2() {}

    public interface c_2 {
        void a(z7.kw nativeAd);
    }
}
