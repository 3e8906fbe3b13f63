// Stand-in for RxJava's UndeliverableException (shrunk name).
package cf;

public class e_2 extends IllegalStateException {
    public e_2(Throwable cause) {
        super("The exception could not be delivered to the consumer", cause);
    }
}
