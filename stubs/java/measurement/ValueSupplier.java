// Stand-in for the measurement SDK's flag default supplier (renamed package).
package measurement;

public interface ValueSupplier {
    Object getDefaultValue();
}
