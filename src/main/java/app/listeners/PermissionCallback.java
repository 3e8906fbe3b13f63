/*
 * One class serves three callback roles, casting target to a different type in each. A Dexter
 * permission error shows a toast through HomeActivity, onSuccess inspects an update result for
 * MainActivity, and h returns target's q. The constructor argument must match the type expected by
 * whichever method gets called. When the first update test fails, the snackbar is shown only if b
 * equals 11; any other result does nothing.
 */
package app.listeners;

import android.content.Context;
import android.content.IntentSender;
import android.widget.Toast;

import com.caltetix.photo.editor.activities.HomeActivity;
import com.caltetix.photo.editor.activities.MainActivity;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

public final class PermissionCallback implements PermissionRequestErrorListener, r8.f_2, l6.b_2.a_2 {

    public final Object target;

    @Override
    public void onError(DexterError error) {

        Context context = (HomeActivity) this.target;

        int screenHeight = HomeActivity.screenHeight;
        Toast.makeText(context.getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object result) {

        MainActivity mainActivity = (MainActivity) this.target;

        z9.a_2 appUpdateInfo = (z9.a_2) result;

        int canvasHeight = MainActivity.canvasHeight;
        //Checks that the platform will allow the specified type of update.
        if (appUpdateInfo.a == 2 && appUpdateInfo.a(z9.c_2.c()) != null) {
            //Request the update.
            try {
                // A SendIntentException from this call is printed and swallowed, so onSuccess
                // still returns normally.
                mainActivity.appUpdateManager.e(appUpdateInfo, mainActivity);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else if (appUpdateInfo.b == 11) {
            //Checks if an update has been downloaded.
            mainActivity.showAppReadySnackbar();
        }
    }

    @Override
    public Object h() {
        // target must be a k6.d_2 here; its q result is returned unchanged.
        return ((k6.d_2) this.target).q();
    }


    public PermissionCallback(Object obj) {
        this.target = obj;
    }
}
