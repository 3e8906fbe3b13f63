// Stand-in for a library's runnable unit (renamed package).
package work;

public interface Runner {
    void run();
}
