/*
 * One Object target serves three callback roles, and its type depends on the role. test checks a
 * ScheduleResponse against AppComponents, onTaskResult releases the wake lock tied to an Intent,
 * and onError shows a toast from MainActivity. Each method casts target, so an instance only works
 * for the role its target was built for.
 */
package app.listeners;

import android.content.Intent;
import android.widget.Toast;

import app.inapp.AppComponents;
import clock.TimeSource;
import com.caltetix.photo.editor.activities.MainActivity;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import compat.Ordinals;
import messaging.WakeLocks;
import schedule.ScheduleResponse;

public final class PermissionErrorCallback implements PermissionRequestErrorListener, filter.Condition, tasks.ResultCallback {
    public final Object target;

    @Override
    public final boolean test(Object o) {
        AppComponents appComponents = (AppComponents) target;
        ScheduleResponse scheduleResponse = (ScheduleResponse) o;

        boolean y = false;
        // When the scheduler is disabled, every response passes without its window being checked.
        if (appComponents.scheduler.disabled) y = true;
        else {
            TimeSource analyticsLogger = appComponents.analyticsLogger;
            long startTime = 0L;
            long endTime = 0L;
            if (Ordinals.same(scheduleResponse.getScheduleType(), 1)) {
                startTime = scheduleResponse.getFixedWindow().getStartTime();
                endTime = scheduleResponse.getFixedWindow().getEndTime();
            } else if (Ordinals.same(scheduleResponse.getScheduleType(), 2)) {
                startTime = scheduleResponse.getExperimentWindow().getStartTime();
                endTime = scheduleResponse.getExperimentWindow().getEndTime();
            } else {
                // Schedule types other than 1 and 2 never pass.
                return false;
            }
            long now = analyticsLogger.now();
            // Both bounds are exclusive. With start 100 and end 200, now 150 passes while now 100
            // or now 200 fails.
            y = now > startTime && now < endTime;
        }
        return y;
    }

    public PermissionErrorCallback(Object target) {
        this.target = target;
    }

    @Override
    public final void onTaskResult(tasks.TaskResult task) {
        WakeLocks.release((Intent) target);
    }

    @Override
    public final void onError(DexterError dexterError) {
        MainActivity activity = (MainActivity) target;

        Toast.makeText(activity.getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
    }
}
