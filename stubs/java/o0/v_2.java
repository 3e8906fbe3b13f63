// Stand-in for the shrunk androidx.core OnApplyWindowInsetsListener.
package o0;

import android.view.View;

public interface v_2 {
    /** Shrunk onApplyWindowInsets: returns the insets the view keeps. */
    f1_2 a(View view, f1_2 insets);
}
