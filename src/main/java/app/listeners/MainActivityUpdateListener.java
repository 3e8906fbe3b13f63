/*
 * Install state listener for the main activity that acts on two status values from c(): 11 shows
 * the app-ready snackbar, and 4 unregisters the activity's installStateListener.
 */
package app.listeners;

import com.caltetix.photo.editor.activities.MainActivity;

public final class MainActivityUpdateListener implements ba.b_2 {
    private final MainActivity activity;

    public MainActivityUpdateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(ba.c_2 installState) {
        int preloadMemorySize = MainActivity.canvasHeight;
        MainActivity mainActivity = activity;
        mainActivity.getClass();
        if (installState.c() == 11) {
            mainActivity.showAppReadySnackbar();
        } else if (installState.c() == 4) {
            // The null check skips unregistering when the activity has no appUpdateManager.
            if (mainActivity.appUpdateManager != null) {
                mainActivity.appUpdateManager.d(mainActivity.installStateListener);
            }
        }
    }
}
