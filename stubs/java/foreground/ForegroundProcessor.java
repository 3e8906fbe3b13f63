// Stand-in for WorkManager's ForegroundProcessor interface (renamed package).
package foreground;

import work.ForegroundInfo;

public interface ForegroundProcessor {
    void startForeground(String workSpecId, ForegroundInfo info);
}
