package common;

import android.content.IntentSender;

import com.caltetix.photo.editor.activities.HomeNewActivity;

/**
 * The update check's success listener for the home screen: when an immediate update is allowed,
 * it asks the update manager to start it.
 */
public final class UpdateCheckListener implements r8.f_2 {
    public final int kind;
    public final Object target;

    public UpdateCheckListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSuccess(Object result) {
        HomeNewActivity activity = (HomeNewActivity) this.target;
        z9.a_2 appUpdateInfo = (z9.a_2) result;
        if (appUpdateInfo.a == 2 && appUpdateInfo.a(z9.c_2.c()) != null) {
            try {
                activity.updateManager.e(appUpdateInfo, activity);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }
}
