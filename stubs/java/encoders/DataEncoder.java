// Stand-in for the crash reporter's JSON encoder (renamed package).
package encoders;

public interface DataEncoder {
    String encode(Object value);
}
