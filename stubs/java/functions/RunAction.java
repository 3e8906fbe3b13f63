// Stand-in for a library action (renamed package).
package functions;

public interface RunAction {
    void run();
}
