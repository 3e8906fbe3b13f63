// Stand-in for Firebase components' Provider (shrunk name): get() gives the value.
package gc;

public class b_2 {
    private final Object value;

    public b_2(Object value) {
        this.value = value;
    }

    public Object get() {
        return value;
    }
}
