/*
 * Bundles four callbacks, each of which casts target to the type it needs. onError shows a toast
 * on MainActivity, onBitmapReady stores a bitmap into a one-element array, and apply drains a
 * cursor into EventStore. onSuccess, on a FirebaseMessaging success, decides whether a topic sync
 * must be scheduled.
 */
package app.listeners;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.widget.Toast;

import app.editor.BitmapCallback;
import com.caltetix.photo.editor.activities.MainActivity;
import com.google.firebase.messaging.FirebaseMessaging;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

import eventlog.DroppedEvent;
import eventstore.EventStore;
import messaging.TopicSync;

public final class ResultCallbackHandler implements PermissionRequestErrorListener, BitmapCallback, EventStore.CursorMapper, tasks.SuccessListener {
    public final Object target;

    @Override
    public final void onError(DexterError dexterError) {
        MainActivity activity = (MainActivity) target;

        Toast.makeText(activity, "Error occurred! ", Toast.LENGTH_SHORT).show();
    }

    public ResultCallbackHandler(Object target) {
        this.target = target;
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap) {
        Bitmap[] bitmaps = (Bitmap[]) target;
        // The caller's array needs at least one slot; slot 0 receives the bitmap.
        bitmaps[0] = bitmap;
    }

    @Override
    public final Object apply(Object obj) {
        EventStore helper = (EventStore) target;
        Cursor cursor = (Cursor) obj;

        // For each remaining row, column 0 is read as the id and column 1 as the value, and the
        // row is passed on with reason MAX_RETRIES_REACHED. The method returns null once the
        // cursor is exhausted.
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            String value = cursor.getString(1);
            helper.processRow(id, DroppedEvent.Reason.MAX_RETRIES_REACHED, value);
        }
        return null;
    }

    @Override
    public final void onSuccess(Object o) {
        final FirebaseMessaging firebaseMessaging = (FirebaseMessaging) target;
        final TopicSync topicSync = (TopicSync) o;

        FirebaseMessaging.a_2 autoInit = firebaseMessaging.g;
        boolean booleanValue;
        synchronized (autoInit){
            autoInit.a();
            Boolean isAutoInitEnabled = autoInit.c;
            // If the Boolean read from the lock object is null, the value comes from the call on
            // firebaseMessaging.a instead.
            booleanValue = isAutoInitEnabled != null ? isAutoInitEnabled : firebaseMessaging.a.h();
        }

        if (booleanValue) {
            boolean hasOperation = topicSync.store.peekOperation() != null ? true : false;

            if (hasOperation) {
                boolean syncScheduled = false;
                synchronized (topicSync) {
                    syncScheduled = topicSync.syncScheduled;
                }

                // A sync with zero delay is scheduled only when the flag above is true, the store
                // has a pending operation and no sync is already marked as scheduled.
                if (!syncScheduled) topicSync.scheduleSync(0L);
            }
        }
    }
}
