// Stand-in for a flag default supplier (renamed package).
package supplier;

public interface ValueSupplier {
    Object createSettings();
}
