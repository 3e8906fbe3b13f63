// Stand-in for protobuf's internal list types (shrunk name); d_2 = a proto list.
package nd;

public class y_2 {
    public interface d_2<E> extends java.util.List<E> {}
}
