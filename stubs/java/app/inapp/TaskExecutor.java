// Stand-in for in-app messaging's background executor (renamed package).
package app.inapp;

public class TaskExecutor {
    public final java.util.concurrent.Executor executor = java.util.concurrent.Executors.newSingleThreadExecutor();
}
