package databinding;

import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The views of activity_main that MainActivity keeps after checking that the layout holds them.
 */
public final class ActivityMainBinding {
    public final ConstraintLayout root;
    public final BottomNavigationView navigationBarView;
    public final FrameLayout widgetIcon;

    public ActivityMainBinding(ConstraintLayout root, BottomNavigationView navigationBarView, FrameLayout widgetIcon) {
        this.root = root;
        this.navigationBarView = navigationBarView;
        this.widgetIcon = widgetIcon;
    }
}
