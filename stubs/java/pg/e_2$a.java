// Stand-in for the shrunk iterator of Kotlin's FilteringSequence: steps over the null values of its source.
package pg;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class e_2$a<T> implements Iterator<T> {
    private final Iterator<T> source;
    private T nextItem;
    private boolean ready;

    public e_2$a(e_2<T> sequence) {
        this.source = sequence.source.iterator();
    }

    @Override
    public boolean hasNext() {
        while (!ready && source.hasNext()) {
            nextItem = source.next();
            ready = nextItem != null;
        }
        return ready;
    }

    @Override
    public T next() {
        if (!hasNext()) throw new NoSuchElementException();
        ready = false;
        T result = nextItem;
        nextItem = null;
        return result;
    }
}
