// Stand-in for a library's update callback (renamed package): run() applies the update.
package callbacks;

public interface UpdateCallback {
    void run();
}
