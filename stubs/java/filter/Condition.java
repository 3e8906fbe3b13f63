// Stand-in for RxJava's Predicate under a renamed package.
package filter;

public interface Condition {
    boolean test(Object value);
}
