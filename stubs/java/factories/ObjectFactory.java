// Stand-in for Dagger's Factory under a renamed package: get() makes the value.
package factories;

public interface ObjectFactory {
    Object get();
}
