/*
 * Holds the work database and task executor for progress updates; its log tag is built once with
 * Logger.tagWithPrefix as a shared static constant.
 */
package app.work.update;

import androidx.work.impl.WorkDatabase;

import executor.TaskExecutor;
import work.Logger;
import work.ProgressUpdater;

public final class WorkProgressUpdater implements ProgressUpdater {

    public static final String TAG = Logger.tagWithPrefix("WorkProgressUpdater");

    public final WorkDatabase database;
    public final TaskExecutor taskExecutor;

    public WorkProgressUpdater(WorkDatabase database,
                               TaskExecutor taskExecutor) {
        this.database = database;
        this.taskExecutor = taskExecutor;
    }
}
