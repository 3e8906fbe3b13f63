/*
 * Runnable that moves a running work item into the foreground and completes a future with the
 * outcome. Unless the future is cancelled, it reads the work's state through the updater's DAO,
 * rejects missing or finished work, asks the updater's processor to start the foreground, and
 * starts the service Intent that SystemForegroundDispatcher.a returns for the same ID and info.
 * Any throwable is stored on the future instead of escaping run().
 */
package app.work.update;

import android.content.Context;
import android.content.Intent;

import androidx.work.impl.foreground.SystemForegroundDispatcher;

import java.util.UUID;

import dao.WorkSpecDaoImpl;
import futures.AbstractFuture;
import futures.SettableFuture;
import processor.Processor;
import work.ForegroundInfo;
import work.WorkState;

public final class ForegroundStarter implements Runnable {

    public final SettableFuture future;
    public final ForegroundInfo foregroundInfo;
    public final Context context;

    /**
     * Work execution ID
     */
    public final UUID workId;

    public final WorkForegroundUpdater updater;

    public ForegroundStarter(WorkForegroundUpdater workForegroundUpdater, SettableFuture future, UUID workID, ForegroundInfo info, Context context) {
        this.updater = workForegroundUpdater;
        this.future = future;
        this.workId = workID;
        this.foregroundInfo = info;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            // A cancelled future skips the foreground update but is still completed below.
            if (!(future.value instanceof AbstractFuture.Cancellation)) {
                String id = workId.toString();
                WorkState spec = ((WorkSpecDaoImpl) updater.workSpecDao).getState(id);
                // A null state and a finished state both throw, and the catch below turns that
                // into a failed future.
                if (spec == null || spec.isFinished()) {
                    throw new IllegalStateException(
                            "Calls to setForegroundAsync() must complete before a "
                                    + "ListenableWorker signals completion of work by returning an "
                                    + "instance of Result.");
                }

                ((Processor) updater.processor).startForeground(id, foregroundInfo);
                Intent intent =
                        SystemForegroundDispatcher.a(context, id, foregroundInfo);
                context.startService(intent);
            }
            // Reached after a successful start and also for a cancelled future, completing it with
            // null.
            future.set(null);
        }  catch (Throwable throwable) {
            future.setException(throwable);
        }
    }
}
