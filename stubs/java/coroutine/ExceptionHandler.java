// Stand-in for the coroutines library's exception handler (renamed package).
package coroutine;

public interface ExceptionHandler {
    void handleException(Object context, Throwable exception);
}
