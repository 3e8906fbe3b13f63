// Stand-in for RxJava's Action (shrunk name).
package ef;

public interface a_2 {
    void run();
}
