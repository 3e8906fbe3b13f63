// Stand-in for WorkManager's Processor (renamed package): records which works run in the
// foreground and with which notification.
package processor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import foreground.ForegroundProcessor;
import work.ForegroundInfo;

public class Processor implements ForegroundProcessor {
    public final Map<String, ForegroundInfo> foregroundWork = new ConcurrentHashMap<>();

    @Override
    public void startForeground(String workSpecId, ForegroundInfo info) {
        foregroundWork.put(workSpecId, info);
    }
}
