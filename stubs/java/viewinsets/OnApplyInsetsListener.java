// Stand-in for androidx.core's OnApplyWindowInsetsListener (renamed): decides the insets a view keeps.
package viewinsets;

import android.view.View;

public interface OnApplyInsetsListener {
    WindowInsetsState onApplyWindowInsets(View v, WindowInsetsState insets);
}
