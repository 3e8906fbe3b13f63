// Stand-in for WorkManager's ForegroundUpdater interface (renamed package).
package work;

public interface ForegroundUpdater {
}
