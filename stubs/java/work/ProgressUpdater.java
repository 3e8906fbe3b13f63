// Stand-in for WorkManager's ProgressUpdater interface (renamed package).
package work;

public interface ProgressUpdater {
}
