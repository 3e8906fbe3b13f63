// Stand-in for the shrunk Kotlin TransformingSequence: each value of a sequence mapped by a function.
package pg;

import java.util.Iterator;
import java.util.function.Function;

/**
 * The transform runs only inside next(), one source value per call, never ahead.
 */
public final class n_2<T, R> implements g<R> {
    final g<T> source;
    final Function<? super T, ? extends R> transform;

    public n_2(g<T> source, Function<? super T, ? extends R> transform) {
        this.source = source;
        this.transform = transform;
    }

    @Override
    public Iterator<R> iterator() {
        final Iterator<T> it = source.iterator();
        return new Iterator<R>() {
            @Override
            public boolean hasNext() {
                return it.hasNext();
            }

            @Override
            public R next() {
                return transform.apply(it.next());
            }
        };
    }
}
