// Stand-in for Firebase's library version component (shrunk name); a_2 reads a version from a
// context.
package bd;

import android.content.Context;

public class f_2 {
    public interface a_2 {
        String b(Context context);
    }
}
