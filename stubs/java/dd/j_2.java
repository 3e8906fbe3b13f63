// Stand-in for remote config's file storage (shrunk name): a = context, b = the file's name.
package dd;

import android.content.Context;

public class j_2 {
    public final Context a;
    public final String b;

    public j_2(Context context, String fileName) {
        this.a = context;
        this.b = fileName;
    }
}
