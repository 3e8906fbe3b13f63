// Stand-in for WorkManager's SystemForegroundDispatcher: a(...) builds the intent that starts the
// foreground service for a work with its notification.
package androidx.work.impl.foreground;

import android.content.Context;
import android.content.Intent;

import work.ForegroundInfo;

public class SystemForegroundDispatcher {
    public static Intent a(Context context, String workSpecId, ForegroundInfo info) {
        Intent intent = new Intent();
        intent.setClassName(context, "androidx.work.impl.foreground.SystemForegroundService");
        intent.setAction("ACTION_START_FOREGROUND");
        intent.putExtra("KEY_WORKSPEC_ID", workSpecId);
        intent.putExtra("KEY_NOTIFICATION_ID", info.notificationId);
        intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", info.foregroundServiceType);
        intent.putExtra("KEY_NOTIFICATION", info.notification);
        return intent;
    }
}
