// Stand-in for Firebase data transport's Encoding (shrunk name): a named payload encoding.
package a6;

public final class b_2 {
    public final String a;

    public b_2(String name) {
        this.a = name;
    }

    @Override
    public String toString() {
        return "Encoding{name=\"" + a + "\"}";
    }
}
