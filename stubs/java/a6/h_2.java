// Stand-in for a Firebase failure callback (shrunk name): a() receives the exception.
package a6;

public interface h_2 {
    void a(Exception e);
}
