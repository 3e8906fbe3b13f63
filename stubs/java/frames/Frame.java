// Stand-in for an image library's animation frame (renamed package).
package frames;

public interface Frame {
    boolean isStatic();
}
