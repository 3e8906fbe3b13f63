// Stand-in for androidx ActivityResult (shrunk): the result code (a) and data (b) an activity returned.
package androidx.activity.result;

import android.content.Intent;

public final class a_2 {
    public final int a;
    public final Intent b;

    public a_2(int resultCode, Intent data) {
        this.a = resultCode;
        this.b = data;
    }
}
