// Stand-in for in-app messaging's impression-counted action (shrunk name): logs the limit hit.
package q2;

import android.util.Log;

public final class a_2 implements ef.a_2 {
    private final app.inapp.n1 owner;
    private final app.inapp.l1_2 limit;

    public a_2(app.inapp.n1 owner, app.inapp.l1_2 limit) {
        this.owner = owner;
        this.limit = limit;
    }

    @Override
    public void run() {
        Log.d("FIAM.Headless", "Rate limit counted: " + limit.key);
    }
}
