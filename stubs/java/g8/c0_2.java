// Stand-in for an ads SDK request builder interface (shrunk name): b() turns input into a request.
package g8;

public interface c0_2 {
    z7.x00 b(p_2 input);
}
