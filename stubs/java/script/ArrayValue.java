// Stand-in for a script engine's array (renamed package): a sparse list; holes are undefined.
package script;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

public class ArrayValue extends Value {
    private final TreeMap<Integer, Value> elements = new TreeMap<>();
    private int length;

    public int length() {
        return length;
    }

    public boolean has(int index) {
        return elements.containsKey(index);
    }

    public Value get(int index) {
        Value value = elements.get(index);
        return value == null ? UndefinedValue.INSTANCE : value;
    }

    public void set(int index, Value value) {
        if (index < 0) {
            throw new IndexOutOfBoundsException("Out of bounds index: " + index);
        }
        elements.put(index, value);
        length = Math.max(length, index + 1);
    }

    /** The indices that hold an element, in order, as they stand now. */
    public Iterator<Integer> indexIterator() {
        return new ArrayList<>(elements.keySet()).iterator();
    }
}
