// Stand-in for WorkManager's TaskExecutor (renamed package): runs work on a background executor.
package executor;

import java.util.concurrent.Executor;

public interface TaskExecutor {
    Executor getBackgroundExecutor();
}
