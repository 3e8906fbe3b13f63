// Stand-in for a reactive library's Consumer (renamed package).
package functions;

public interface ValueConsumer {
    void accept(Object value);
}
