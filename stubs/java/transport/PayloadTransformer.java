// Stand-in for a transport payload transformer (renamed package).
package transport;

public interface PayloadTransformer {
    Object apply(Object value);
}
