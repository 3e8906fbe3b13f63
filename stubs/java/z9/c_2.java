// Stand-in for Play in-app update's AppUpdateOptions (shrunk name): c() = default options for an
// immediate update.
package z9;

public class c_2 {
    public final int type;

    c_2(int type) {
        this.type = type;
    }

    public static c_2 c() {
        return new c_2(1);
    }
}
