/*
 * Runnable that holds a RemoveBgObjectsActivity but whose run does nothing, so posting it has no
 * effect.
 */
package app.listeners;

import com.caltetix.photo.editor.activities.RemoveBgObjectsActivity;

public final class RemoveBgRunnable implements Runnable
{
    public final RemoveBgObjectsActivity activity;

    public RemoveBgRunnable(RemoveBgObjectsActivity removeBgActivity)
    {
        this.activity = removeBgActivity;
    }

    @Override
    public final void run() {
        // Nothing to do.
    }
}
