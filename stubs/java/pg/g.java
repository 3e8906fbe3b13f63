// Stand-in for the shrunk Kotlin Sequence: a lazily computed series of values.
package pg;

import java.util.Iterator;

public interface g<T> {
    Iterator<T> iterator();
}
