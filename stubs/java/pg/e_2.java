// Stand-in for the shrunk Kotlin FilteringSequence as filterNotNull makes it: the non-null values of a sequence.
package pg;

import java.util.Iterator;

public final class e_2<T> implements g<T> {
    final g<T> source;

    public e_2(g<T> source) {
        this.source = source;
    }

    @Override
    public Iterator<T> iterator() {
        return new e_2$a<>(this);
    }
}
