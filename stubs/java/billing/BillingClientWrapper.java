// Stand-in for the billing library's client (see m4.c_2: connects, owns nothing) and, under the
// same name, for Play in-app review's ReviewManager: a review request completes with a review
// token and launching the flow completes at once with nothing shown.
package billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class BillingClientWrapper extends m4.c_2 {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int state;
    public boolean isConnected;
    public final List<BillingErrorFactory> errors = new ArrayList<>();

    public BillingClientWrapper(e.b_2 params, Context context, m4.f_2 listener) {
        super(params, context, listener);
    }

    /** The review manager for context. */
    public BillingClientWrapper(Context context) {
        super(null, context, (m4.f_2) null);
    }

    public boolean isReady() {
        return state == 2;
    }

    public void reportError(BillingErrorFactory error) {
        errors.add(error);
        Log.w("BillingClient", error.toString());
    }

    public Handler getHandler() {
        return handler;
    }

    public Future<?> executeAsync(Callable<?> callable, Runnable onTimeout, Handler handler) {
        return executor.submit(callable);
    }

    /** startConnection. */
    public void connect(m4.d_2 listener) {
        state = 2;
        isConnected = true;
        L(listener);
    }

    @Override
    public void L(m4.d_2 listener) {
        state = 2;
        isConnected = true;
        super.L(listener);
    }

    /** requestReviewFlow. */
    public ReviewTask request() {
        ReviewTask task = new ReviewTask();
        task.complete(new ea.b_2());
        return task;
    }

    /** requestReviewFlow, under the caller's other name. */
    public ReviewTask getBillingHelper() {
        return request();
    }

    /** launchReviewFlow: completes with nothing shown. */
    public r8.i_2<Void> a(Activity activity, ea.b_2 reviewInfo) {
        return r8.l_2.e(null);
    }

    /** A review request; execute adds a completion listener. */
    public static class ReviewTask extends tasks.PendingResult<ea.b_2> {
        public ReviewTask execute(r8.d_2 listener) {
            c(listener);
            return this;
        }
    }
}
