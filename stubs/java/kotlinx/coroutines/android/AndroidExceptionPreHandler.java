// Stand-in for the coroutines library's Android pre-handler: hands an uncaught coroutine
// exception to the thread's uncaught-exception handler.
package kotlinx.coroutines.android;

public final class AndroidExceptionPreHandler implements coroutine.ExceptionHandler {
    @Override
    public void handleException(Object context, Throwable exception) {
        Thread t = Thread.currentThread();
        Thread.UncaughtExceptionHandler h = t.getUncaughtExceptionHandler();
        if (h != null) h.uncaughtException(t, exception);
    }
}
