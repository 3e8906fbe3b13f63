// Stand-in for the tasks library's SuccessContinuation (shrunk name): then() turns a result into
// the next task.
package r8;

public interface h_2 {
    i_2 then(Object result);
}
