// Stand-in for kotlinx.coroutines' CoroutineExceptionHandler under this renamed package: handles an
// exception that a coroutine did not catch.
package coroutine;

public interface ExceptionHandler {
    void handleException(Object context, Throwable exception);
}
