// Stand-in for WorkManager's SettableFuture (renamed package): a future completed by set() or
// setException().
package futures;

public final class SettableFuture extends AbstractFuture {
    private static final Object NULL = new Object();

    public boolean set(Object result) {
        return complete(result == null ? NULL : result);
    }

    public boolean setException(Throwable throwable) {
        return complete(new Failure(throwable));
    }
}
