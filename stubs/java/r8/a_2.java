// Stand-in for the tasks library's Continuation (shrunk name): f is called with the finished task.
package r8;

public interface a_2 {
    Object f(i_2 task);
}
