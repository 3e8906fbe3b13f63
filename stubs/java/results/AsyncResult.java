// Stand-in for the Callable that the tasks library's call() runs (renamed package).
package results;

public interface AsyncResult {
    Object compute() throws Exception;
}
