/*
 * One class implements several callback interfaces, and each method casts the shared target object
 * to the class its interface needs. Only onError branches on type: 1 shows a toast on the home
 * activity, and any other value shows one on the store item detail activity. test decides whether
 * a cached campaign is still valid, b registers a handler on the target, and onFilterSelected
 * forwards to the collage maker. A target of the wrong class for the method called throws
 * ClassCastException.
 */
package app.listeners;

import android.widget.Toast;

import com.caltetix.photo.editor.activities.CollageMakerActivity;
import com.caltetix.photo.editor.activities.HomeNewActivity;
import com.caltetix.photo.editor.activities.StoreItemDetailActivity;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

import java.io.File;
import java.util.concurrent.TimeUnit;

import callbacks.FilterSelectListener;

public final class MultiListener implements FilterSelectListener,
        PermissionRequestErrorListener, l6.b_2.a_2,
        za.b_2, ef.d_2, ze.f_2 {
    private final Object target;
    private final int type;

    public MultiListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void b(za.a_2 handler) {
        wa.a_2 crashlytics = (wa.a_2) target;
        // The target's own lock makes the check of c and the registration a single step for every
        // thread that synchronizes on the same object.
        synchronized (crashlytics) {
            if (crashlytics.c instanceof za.c_2) {
                // When c is a za.c_2, the handler is also kept in d; in every case it is passed to
                // c.b.
                crashlytics.d.add(handler);
            }
            crashlytics.c.b(handler);
        }
    }

    @Override
    public void onFilterSelected(int position, String name, String path) {
        CollageMakerActivity collageActivity = (CollageMakerActivity) target;
        collageActivity.onFilterSelected(position, name, path);
    }

    @Override
    public void onError(DexterError error) {
        switch (type) {
            case 1:
                HomeNewActivity activity = (HomeNewActivity) target;
                int permissionRequestCode = HomeNewActivity.maxHeight;
                activity.getClass();
                Toast.makeText(activity, "Error occurred! ", Toast.LENGTH_SHORT).show();
                return;

            default:
                StoreItemDetailActivity activity2 = (StoreItemDetailActivity) target;
                int permissionRequestCode2 = StoreItemDetailActivity.DEFAULT_FLAG;
                activity2.getClass();
                Toast.makeText(activity2, "Error occurred! ", Toast.LENGTH_SHORT).show();
                return;
        }
    }

    @Override
    public void a(kf.c_2.a_2 event) {
        dc.v_2 activityListener = (dc.v_2) target;
        activityListener.a.getClass();
    }

    @Override
    public Object h() {
        k6.c_2 callbackManagers = (k6.c_2) target;
        return callbackManagers.d();
    }

    // A campaign stays cached until its expiry, or for one day after the cache file was written.
    @Override
    public boolean test(Object campaignTimestampAndImpressions) {
        md.e_2 proto = (md.e_2) campaignTimestampAndImpressions;
        bc.i_2 activityClient = (bc.i_2) target;
        long expirationTimestamp = proto.E();
        long currentTimeMs = activityClient.c.a();
        File cacheFile =
                new File(activityClient.b.getApplicationContext().getFilesDir(),
                        "fiam_eligible_campaigns_cache_file");
        // A nonzero expiry alone decides the result: with an expiry of 5000, a current time of
        // 4000 keeps the campaign and 5000 drops it.
        if (expirationTimestamp != 0) {
            if (currentTimeMs < expirationTimestamp) {
                return true;
            }
            return false;
        }
        // With no expiry and no cache file, the campaign is kept.
        if (!cacheFile.exists()) {
            return true;
        }
        long lastModificationTimestamp = cacheFile.lastModified();
        // For example, a file last modified at 0 ms keeps campaigns valid until the current time
        // reaches 86400000 ms.
        if (currentTimeMs < lastModificationTimestamp + TimeUnit.DAYS.toMillis(1)) {
            return true;
        }
        return false;
    }
}
