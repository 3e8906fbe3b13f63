// Stand-in for RxJava's Function (shrunk name).
package ef;

public interface c_2 {
    Object apply(Object value);
}
