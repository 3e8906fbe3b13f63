// Stand-in for the Parse SDK's bundled Bolts Capture: a mutable holder for a value.
package com.parse.boltsinternal;

public class Capture<T> {
    private T value;

    public Capture() {
    }

    public Capture(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
