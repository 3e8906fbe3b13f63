// Stand-in for A/B testing's exception (shrunk name).
package qa;

public class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }
}
