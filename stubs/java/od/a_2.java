// Stand-in for a Firebase/Play picker component (shrunk name); a_3 hears the chosen index.
package od;

public class a_2 {
    public interface a_3 {
        void a(int index);
    }
}
