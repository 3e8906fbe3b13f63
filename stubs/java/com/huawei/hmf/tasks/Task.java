// Stand-in for Huawei's Task: completed once with a result or an exception; listeners, whether added
// before or after, are called on the main thread.
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final List<OnSuccessListener<? super T>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    public synchronized Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (complete) {
            if (exception == null) MAIN.post(() -> listener.onSuccess(result));
        } else {
            successListeners.add(listener);
        }
        return this;
    }

    public synchronized Task<T> addOnFailureListener(OnFailureListener listener) {
        if (complete) {
            if (exception != null) MAIN.post(() -> listener.onFailure(exception));
        } else {
            failureListeners.add(listener);
        }
        return this;
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized T getResult() {
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    /** Completes the task from any thread; the listeners run on the main thread. */
    public void complete(T value, Exception error) {
        // Here the task itself has a public complete method; Huawei's Task is abstract and is
        // completed through a TaskCompletionSource instead.
        final List<OnSuccessListener<? super T>> ok;
        final List<OnFailureListener> failed;
        synchronized (this) {
            if (complete) return;
            complete = true;
            result = value;
            exception = error;
            ok = new ArrayList<>(successListeners);
            failed = new ArrayList<>(failureListeners);
            successListeners.clear();
            failureListeners.clear();
        }
        MAIN.post(() -> {
            if (error == null) {
                for (OnSuccessListener<? super T> l : ok) l.onSuccess(value);
            } else {
                for (OnFailureListener l : failed) l.onFailure(error);
            }
        });
    }
}
