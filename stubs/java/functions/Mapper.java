// Stand-in for a library function (renamed package).
package functions;

public interface Mapper {
    Object apply(Object value);
}
