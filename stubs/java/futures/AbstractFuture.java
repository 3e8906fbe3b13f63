// Stand-in for WorkManager's AbstractFuture (renamed package): value holds the result, an error
// (Failure) or a Cancellation.
package futures;

public abstract class AbstractFuture {
    public volatile Object value;

    public static final class Cancellation {
        public final boolean interrupted;

        public Cancellation(boolean interrupted) {
            this.interrupted = interrupted;
        }
    }

    public static final class Failure {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }
    }

    protected synchronized boolean complete(Object newValue) {
        if (value != null) {
            return false;
        }
        value = newValue;
        notifyAll();
        return true;
    }

    /**
     * Only records the cancellation: unlike the library, it interrupts nothing and runs no
     * listeners.
     */
    public boolean cancel(boolean mayInterrupt) {
        return complete(new Cancellation(mayInterrupt));
    }

    public boolean isDone() {
        return value != null;
    }
}
