// Stand-in for the shrunk Kotlin sequence builders (SequencesKt).
package pg;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.function.Function;

public final class h_2 {
    private h_2() {
    }

    /** Shrunk generateSequence(seed, next): seed, next(seed), ... up to the first null. */
    public static <T> g<T> m(final T seed, final Function<? super T, ? extends T> next) {
        return () -> new Iterator<T>() {
            private T item = seed;

            @Override
            public boolean hasNext() {
                return item != null;
            }

            @Override
            public T next() {
                if (item == null) throw new NoSuchElementException();
                T result = item;
                item = next.apply(result);
                return result;
            }
        };
    }
}
