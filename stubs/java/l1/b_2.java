// Stand-in for the shrunk androidx.navigation.ui destination listener of a bottom bar: checks the bar's item
// of the new destination; the bar is held weakly and the listener leaves the controller once it is gone.
package l1;

import android.view.Menu;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.ref.WeakReference;

import i1.NavDestination;
import i1.i_2;

public final class b_2 implements i_2.OnDestinationChangedListener {
    public final WeakReference<BottomNavigationView> a;
    public final i_2 b;

    @SuppressWarnings("unchecked")
    public b_2(WeakReference reference, i_2 navController) {
        this.a = (WeakReference<BottomNavigationView>) reference;
        this.b = navController;
    }

    @Override
    public void a(i_2 controller, NavDestination destination) {
        BottomNavigationView bar = a.get();
        if (bar == null) {
            b.p.remove(this);
            return;
        }
        Menu menu = bar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getItemId() == destination.id) item.setChecked(true);
        }
    }
}
