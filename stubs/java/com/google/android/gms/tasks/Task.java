// Stand-in for the Play services tasks library's Task: see r8.i_2 (its shrunk name), which
// completes once and calls its listeners on the main looper.
package com.google.android.gms.tasks;

public class Task<T> extends r8.i_2<T> {
    public boolean isSuccessful() {
        return q();
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        c(done -> listener.onComplete(this));
        return this;
    }
}
