// Stand-in for in-app messaging's campaign cache client (shrunk name): b = the application,
// c = its clock.
package bc;

import android.app.Application;

public class i_2 {
    public final Application b;
    public final k6.u_2.Clock c = new k6.u_2.Clock();

    public i_2(Application application) {
        this.b = application;
    }
}
