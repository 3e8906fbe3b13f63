/*
 * Implements the mobile ads SDK's initialization-complete callback; its one method, a, reads the
 * splash screen's static splashState.
 */
package app.listeners;

import com.caltetix.photo.editor.activities.SplashScreenActivity;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitCompleteListener implements OnInitializationCompleteListener {
    @Override
    public void a() {
        int state = SplashScreenActivity.splashState;
    }
}
