// Stand-in for the tasks library's Task (shrunk name): completes once and calls its listeners on
// the main looper.
package r8;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class i_2<T> {
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception error;

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized T getResult() {
        return result;
    }

    public synchronized Exception getException() {
        return error;
    }

    public void complete(T value) {
        finish(value, null);
    }

    public void fail(Exception e) {
        finish(null, e);
    }

    private void finish(T value, Exception e) {
        List<Runnable> run;
        synchronized (this) {
            if (complete) return;
            complete = true;
            result = value;
            error = e;
            run = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable r : run) post(r);
    }

    /** Runs r on the main looper once this task is complete. */
    protected void whenComplete(Runnable r) {
        synchronized (this) {
            if (!complete) {
                waiting.add(r);
                return;
            }
        }
        post(r);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public i_2<T> c(d_2 listener) {
        whenComplete(() -> listener.c(this));
        return this;
    }

    /** isSuccessful: complete without an exception. */
    public synchronized boolean q() {
        return complete && error == null;
    }

    /** getResult. */
    public T m() {
        return getResult();
    }

    /** getException. */
    public Exception l() {
        return getException();
    }

    /** addOnSuccessListener: calls the listener on the main looper when this task succeeds. */
    public i_2<T> g(f_2 listener) {
        whenComplete(() -> {
            if (q()) listener.onSuccess(getResult());
        });
        return this;
    }

    /** continueWithTask: runs the continuation on executor once this task is complete, and
     * completes the returned task as the continuation's own task completes. */
    public <R> i_2<R> k(java.util.concurrent.Executor executor, a_2 continuation) {
        i_2<R> next = new i_2<>();
        whenComplete(() -> executor.execute(() -> {
            try {
                @SuppressWarnings("unchecked")
                i_2<R> inner = (i_2<R>) continuation.f(this);
                if (inner == null) next.complete(null);
                else inner.c(t -> {
                    if (t.q()) next.complete(inner.getResult());
                    else next.fail(t.l());
                });
            } catch (Exception e) {
                next.fail(e);
            }
        }));
        return next;
    }
}
