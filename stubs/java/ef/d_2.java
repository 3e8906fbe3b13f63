// Stand-in for RxJava's Predicate (shrunk name).
package ef;

public interface d_2 {
    boolean test(Object value);
}
