// Stand-in for the Kotlin ArrayDeque that holds a NavController's back stack (last() is the visible entry).
package i1;

import java.util.ArrayList;
import java.util.NoSuchElementException;

public final class BackQueue extends ArrayList<NavBackStackEntry> {
    public NavBackStackEntry last() {
        if (isEmpty()) throw new NoSuchElementException("ArrayDeque is empty.");
        return get(size() - 1);
    }

    public NavBackStackEntry removeLast() {
        return remove(size() - 1);
    }
}
