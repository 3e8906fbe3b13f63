// Stand-in for RxJava's Observable.fromIterable (shrunk name): holds the items.
package mf;

import java.util.List;

public class i_2<T> {
    public final List<T> items;

    public i_2(List<T> items) {
        this.items = items;
    }
}
