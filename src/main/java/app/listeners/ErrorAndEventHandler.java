/*
 * One object serving several unrelated callback interfaces. Each method casts the single target to
 * the type its callback works on, so an instance built around one kind of target only handles that
 * target's callbacks. Any other callback throws ClassCastException. No state is shared beyond
 * target.
 */
package app.listeners;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.Toast;

import callbacks.FilterActionListener;
import app.editor.adapter.ToolAdapter3;
import tools.ToolType;

import com.caltetix.photo.editor.activities.AllFeaturesActivity;
import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

/**
 * Shared listener for several interfaces; each callback works on the wrapped target.
 */
public final class ErrorAndEventHandler implements PermissionRequestErrorListener, 
        FilterActionListener, 
        ToolAdapter3.ToolListener, 
        k6.u_2.a_2,
        r8.h_2,
        ya.a_2,
        r8.f_2
    {

    public final Object target;

    public ErrorAndEventHandler(Object target) {
        this.target = target;
    }

    @Override
    public final void onError(DexterError dexterError) {
        // A Dexter permission request error only shows a generic toast, using the
        // AllFeaturesActivity's application context.
        AllFeaturesActivity act = (AllFeaturesActivity) target;
        Toast.makeText(act.getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onToolSelected(ToolType toolType) {
        // Tool selection is forwarded unchanged to the TemplateBackgroundActivity target.
        TemplateBackgroundActivity act = (TemplateBackgroundActivity) target;
        act.onToolSelected(toolType);
    }
    @Override
    public final Object apply(Object o) {
        // Takes an SQLiteDatabase argument. It first deletes every row of log_event_dropped, then
        // sets last_metrics_upload_ms in global_log_event_state to the value of storage.b.a(), and
        // it always returns null.
        k6.u_2 storage = (k6.u_2) target;
        SQLiteDatabase db = (SQLiteDatabase) o;
        db.compileStatement("DELETE FROM log_event_dropped").execute();

        db.compileStatement(
                "UPDATE global_log_event_state "
                        + "SET last_metrics_upload_ms="
                        + storage.b.a()).execute();
        return null;
    }

    @Override
    public final void h(Bundle bundle) {
        ((wa.a_2) target).b.h(bundle);
    }

    @Override
    public final void onFilterAction(int value) {
        // Selection changes need no handling here.
    }

    @Override
    public final r8.i_2 then(Object o) {
        // Starts one task from d and one from e of the target, joins them with r8.l_2.g, then
        // chains a k6.r_2 built from the target and both tasks, so that continuation holds each
        // task.
        cd.a_2 remoteConfig = (cd.a_2) target;
        r8.i_2<dd.e_2> appConfigFetchTask = remoteConfig.d.b();
        r8.i_2<dd.e_2> fpConfigFetchTask = remoteConfig.e.b();

        return r8.l_2.g(appConfigFetchTask, fpConfigFetchTask).k(
                remoteConfig.c,
                new k6.r_2(remoteConfig, appConfigFetchTask, fpConfigFetchTask));
    }

    @Override
    public final void onSuccess(Object result) {
        // The result must be a Boolean, or the cast throws ClassCastException before
        // RemoteConfigManager.a gets it.
        RemoteConfigManager manager = (RemoteConfigManager) target;
        RemoteConfigManager.a(manager, (Boolean) result);
    }
}
