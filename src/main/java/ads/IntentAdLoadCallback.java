/*
 * Finishes showInterstitialForResult once the editor interstitial request settles. On success it
 * dismisses the dialog, starts the activity for a result, attaches an EditorInterstitialCallback
 * and presents the ad from the same activity. On failure it lowers the flag, dismisses the dialog
 * and still starts the activity.
 */
package ads;

import android.app.Activity;
import android.content.Intent;

import com.caltetix.photo.editor.utils.AppOpenManager;

import androidx.activity.result.c_2;

// Shows the editor interstitial, then starts an activity for a result
public final class IntentAdLoadCallback extends z6.b_2 {

    public final AnalyticsTracker tracker;
    public final String placement;
    public final LoadingDialog dialog;
    public final Activity activity;
    public final Intent intent;
    public final int requestCode;

    public IntentAdLoadCallback(AnalyticsTracker tracker, LoadingDialog dialog, Activity activity,
                                Intent intent, int requestCode) {
        this.tracker = tracker;
        this.placement = "editor";
        this.dialog = dialog;
        this.activity = activity;
        this.intent = intent;
        this.requestCode = requestCode;
    }

    @Override
    public final void t(Object loadedAd) {
        z6.a_2 interstitialAd = (z6.a_2) loadedAd;
        try {
            c_2 editorCb =
                    new EditorInterstitialCallback(this);

            dialog.dismiss();
            // The activity starts before the ad is presented; if a later step throws, the catch
            // only lowers the flag and the started activity stays.
            activity.startActivityForResult(intent, requestCode);

            interstitialAd.c(editorCb);
            interstitialAd.e(activity);
        } catch (Exception e) {
            AppOpenManager.fullScreenAdActive = false;
        }
    }

    @Override
    public final void r(p6.h_2 loadAdError) {
        AppOpenManager.fullScreenAdActive = false;
        dialog.dismiss();
        activity.startActivityForResult(intent, requestCode);
    }
}
