/*
 * One class implements several callback interfaces, and each method casts the shared target to the
 * class its interface needs; only f branches on the type tag. For type 5, f releases a
 * CountDownLatch. For any other type, it handles a finished task, clearing stored state and
 * passing experiments on, and logs problems under FirebaseRemoteConfig. apply reports each message
 * a cursor lists as MESSAGE_TOO_OLD, c hides the pro version view on an OK result, and e stores a
 * handle's value. onError shows a toast on the baby home screen, and onBitmapReady writes the
 * bitmap into slot 0 of the target array.
 */
package app.listeners;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.BabyHomeScreenActivity;
import com.caltetix.photo.editor.activities.HomeActivity;
import com.caltetix.photo.editor.activities.PresetActivity;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;

import app.editor.BitmapCallback;

public final class TaggedCallback implements PermissionRequestErrorListener,
        androidx.activity.result.b_2, BitmapCallback,
        k6.u_2.a_2, gc.a_2.a_3, r8.a_2 {
    private final int type;
    private final Object target;

    public TaggedCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public Object f(r8.i_2 task) {
        switch (type) {
            default:
                cd.a_2 remoteConfig = (cd.a_2) target;
                remoteConfig.getClass();
                boolean isPruningEnabled = true;
                // When task.q() is true, storage.c is reset, the file named by storageHelper.b is
                // deleted, and experiments from the result are passed on, and the method returns
                // true. Otherwise it changes nothing and returns false.
                if (task.q()) {
                    dd.d_2 storage = remoteConfig.d;
                    // Each write is made while holding the lock of the object it changes.
                    synchronized (storage) {
                        storage.c = r8.l_2.e(null);
                    }
                    dd.j_2 storageHelper = storage.b;
                    synchronized (storageHelper) {
                        storageHelper.a.deleteFile(storageHelper.b);
                    }
                    if (task.m() != null) {
                        JSONArray newExperiments = ((dd.e_2) task.m()).d;
                        if (remoteConfig.b != null) {
                            // Parse and update failures are only logged; the method still returns
                            // true.
                            try {
                                ArrayList experiments = cd.a_2.i(newExperiments);
                                remoteConfig.b.c(experiments);
                            } catch (JSONException exc) {
                                Log.e("FirebaseRemoteConfig",
                                        "Could not parse ABT experiments from the JSON response.", exc);
                            } catch (qa.a_2 exc) {
                                Log.w("FirebaseRemoteConfig",
                                        "Could not update ABT experiments.", exc);
                            }
                        }
                    } else {
                        Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
                    }
                } else {
                    isPruningEnabled = false;
                }
                return isPruningEnabled;

            case 5:
                CountDownLatch pauseSignal = (CountDownLatch) target;
                ExecutorService retryExecutor = ab.n0_2.a;
                // This only counts down; a thread waiting on the latch is released once the count
                // reaches zero.
                pauseSignal.countDown();
                return null;
        }
    }

    @Override
    public Object apply(Object input) {
        k6.u_2 activity = (k6.u_2) target;
        Cursor cursor = (Cursor) input;
        // Column 0 holds the message id and column 1 the log source; each row makes one call to
        // a(), and an empty cursor makes none.
        while (cursor.moveToNext()) {
            int messageId = cursor.getInt(0);
            String logSource = cursor.getString(1);
            activity.a(messageId, g6.c_2.a_2.MESSAGE_TOO_OLD, logSource);
        }
        return null;
    }


    @Override
    public void c(Object input) {
        HomeActivity activity = (HomeActivity) target;
        androidx.activity.result.a_2 homeActivityResult = (androidx.activity.result.a_2) input;
        int screenHeight = HomeActivity.screenHeight;
        activity.getClass();
        // Any other result code leaves the pro version view as it is.
        if (homeActivityResult.a == Activity.RESULT_OK)
            activity.findViewById(R.id.pro_version).setVisibility(View.GONE);
    }

    @Override
    public void e(gc.b_2 handle) {
        xa.c_2 crashlytics = (xa.c_2) target;
        crashlytics.getClass();
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        // handle.get() is cast to xa.a_2 and stored in b with set.
        crashlytics.b.set((xa.a_2) handle.get());
    }

    @Override
    public void onError(DexterError error) {
        BabyHomeScreenActivity activity = (BabyHomeScreenActivity) target;
        int permissionRequestCode = BabyHomeScreenActivity.DEFAULT_CODE;
        activity.getClass();
        Toast.makeText(activity, "Error occurred! ", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        Bitmap[] result = (Bitmap[]) target;
        int previewIndex = PresetActivity.ApplyFiltersTask.DEFAULT_INDEX;
        // The target must be a Bitmap array with at least one element; the bitmap goes to index 0
        // so the code holding the array can read it after this callback.
        result[0] = bitmap;
    }
}
