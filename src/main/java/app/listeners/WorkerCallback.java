/*
 * Five callback roles share one Object target. kind matters only in onError, and every other
 * method casts target to the type its role needs. For kind 0, onError toasts through a
 * BabyHomeScreenActivity permission handler; for any other kind it toasts through a template click
 * listener. The other methods forward a template click, fill a one-element bitmap array, relay a
 * task outcome, or store a provider's value.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.widget.Toast;

import app.editor.BitmapCallback;
import app.editor.adapter.TemplateAdapter;
import app.editor.adapter.TemplateClickListener;
import app.injection.ProviderHolder;
import com.caltetix.photo.editor.activities.BabyHomeScreenActivity;
import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;
import com.caltetix.photo.editor.model.TemplateModel;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

import java.util.Objects;

import provider.ValueProvider;

public final class WorkerCallback implements PermissionRequestErrorListener, BitmapCallback, TemplateAdapter.TemplateListener, tasks.ResultListener, provider.LazyValue.ReadyHandler {
    public final int kind;
    public final Object target;

    @Override
    public final void onError(DexterError dexterError) {
        switch ((kind)){
            case 0:{
                final BabyHomeScreenActivity.PermissionHandler holder = (BabyHomeScreenActivity.PermissionHandler) target;
                // The toast uses the outer activity's application context.
                Toast.makeText(holder.outer.getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
                return;
            }
            default:{
                TemplateClickListener holder = (TemplateClickListener) target;
                Toast.makeText(holder.holder.context, "Error occurred! ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onTemplateClick(TemplateModel templateModel, int position) {
        TemplateBackgroundActivity activity = (TemplateBackgroundActivity) target;
        activity.onTemplateClick(templateModel, position);
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap) {
        Bitmap[] bitmaps = (Bitmap[]) this.target;
        // Slot 0 of the caller's array receives the bitmap, so the array must not be empty.
        bitmaps[0] = bitmap;
    }

    @Override
    public final Object onTaskComplete(tasks.TaskResult task) {
        final tasks.OutcomeCallback taskCompletionSource = (tasks.OutcomeCallback) target;
        // A failed task must carry an exception; otherwise requireNonNull throws
        // NullPointerException and onFailure is not called.
        if (task.isSuccessful()) taskCompletionSource.onSuccess(task.getResult());
        else taskCompletionSource.onFailure(Objects.requireNonNull(task.getException()));
        return null;
    }

    @Override
    public final void onResultReady(ValueProvider valueProvider) {
        ProviderHolder holder = (ProviderHolder) target;
        // valueProvider.get() is called once here and its result is kept in holder.value.
        holder.value = valueProvider.get();
    }

    public WorkerCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
