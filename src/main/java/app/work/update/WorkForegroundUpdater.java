/*
 * Holds the foreground processor, work-spec DAO and task executor that ForegroundStarter reads
 * when moving work into the foreground; the DAO is fetched from workDatabase.n() once, at
 * construction.
 */
package app.work.update;

import androidx.work.impl.WorkDatabase;

import dao.WorkSpecDao;
import executor.TaskExecutor;
import foreground.ForegroundProcessor;
import work.ForegroundUpdater;
import work.Logger;

public final class WorkForegroundUpdater implements ForegroundUpdater {

    static {
        Logger.tagWithPrefix("WMFgUpdater");
    }

    public final ForegroundProcessor processor;
    public final WorkSpecDao workSpecDao;
    public final TaskExecutor taskExecutor;

    public WorkForegroundUpdater(
            WorkDatabase workDatabase,
            ForegroundProcessor foregroundProcessor,
            TaskExecutor workTaskExecutor) {
        this.processor = foregroundProcessor;
        this.taskExecutor = workTaskExecutor;
        this.workSpecDao = workDatabase.n();
    }
}
