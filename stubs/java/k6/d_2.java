// Stand-in for Firebase data transport's upload scheduler (shrunk name): q() runs one pass; the
// stand-in has nothing to upload.
package k6;

public class d_2 {
    public Object q() {
        return null;
    }
}
