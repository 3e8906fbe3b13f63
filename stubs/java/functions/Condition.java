// Stand-in for a library predicate (renamed package).
package functions;

public interface Condition {
    boolean test(Object value);
}
