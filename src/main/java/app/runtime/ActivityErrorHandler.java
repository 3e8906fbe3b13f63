/*
 * Adapts several callback interfaces onto one stored object, whose real type depends on the
 * interface used. A permission-request error shows a toast on the home or store activity, a
 * sticker selection is forwarded to the collage maker, and the chain step returns the stored
 * object as an already-completed result. A mismatch between the stored object and the method
 * called throws ClassCastException.
 */
package app.runtime;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.caltetix.photo.editor.activities.CollageMakerActivity;
import com.caltetix.photo.editor.activities.HomeNewActivity;
import com.caltetix.photo.editor.activities.StoreActivity;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

import app.editor.adapter.StickerAdapter;

import callbacks.StatusCallback;

import tasks.ChainStep;
import tasks.PendingResult;
import tasks.Results;

/**
 * Shared callback; {@link #kind} selects which activity reports a permission error.
 */
public final class ActivityErrorHandler implements StatusCallback, StickerAdapter.OnStickerSelectedListener, PermissionRequestErrorListener, ChainStep {

    public ActivityErrorHandler(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }


    @Override
    public final void onError(DexterError error) {
        // kind 2 means the object is HomeNewActivity; every other value is treated as
        // StoreActivity.
        switch (kind) {
            case 2 -> {
                HomeNewActivity home = (HomeNewActivity) activity;
                Toast.makeText(home, "Error occurred! ", Toast.LENGTH_SHORT).show();
            }
            default -> {
                StoreActivity store = (StoreActivity) activity;
                Toast.makeText(store, "Error occurred! ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Passes the bitmap and index straight through to the collage activity.
     */
    @Override
    public final void onStickerSelected(Bitmap bitmap, int selectedStickerIndex) {
        ((CollageMakerActivity) activity).onStickerSelected(bitmap, selectedStickerIndex);
    }


    /**
     * The argument t is ignored; the returned result is already complete and holds the stored
     * object.
     */
    @Override
    public final PendingResult then(Object t) {
        var response = (com.google.firebase.remoteconfig.internal.a_2.a_3) this.activity;
        return Results.completed(response);
    }


    public final int kind;
    public final Object activity;
}
