// Stand-in for the shrunk androidx.startup Initializer: a component that startup builds after its dependencies.
package u1;

import android.content.Context;

import java.util.List;

public interface b_2<T> {
    /** Shrunk dependencies: the initializer classes to run first. */
    List<Class<? extends b_2<?>>> a();

    /** Shrunk create: builds the component. */
    T b(Context context);
}
