/*
 * Adapts a single target object to several unrelated callback interfaces. Each callback casts
 * target to the one type it expects, so an instance works only through the callback that matches
 * the object given to the constructor, and any other call throws ClassCastException. The callbacks
 * pass a finished task's result to ShareActivity's billingClient, match a trigger against a
 * message, forward font readiness to TextFragment, deliver a value once to an emitter, and record
 * an impression before notifying listeners.
 */
package app.editor.fragments;

import aa.v_2;

import android.util.Log;

import app.assets.FontLoader;
import app.listeners.TaskCompleteListener;

import app.inapp.b1_2;
import app.inapp.x_2;
import app.inapp.z0_2;

import com.caltetix.photo.editor.activities.ShareActivity;

import java.util.Collection;
import java.util.concurrent.ThreadPoolExecutor;

import nd.y_2;

public final class TaskWrapper implements FontLoader.FontCallback, ef.a_2, r8.f_2, r8.d_2, ef.d_2 {
    public final Object target;

    public TaskWrapper(final Object target) {
        this.target = target;
    }

    @Override
    public void c(r8.i_2 task) {
        ShareActivity activity = (ShareActivity) this.target;
        if (task.q()) {
            ea.b_2 reviewInfo = (ea.b_2) task.m();
            activity.billingClient.a(activity, reviewInfo).c(new TaskCompleteListener(0));
        }
    }

    @Override
    public boolean test(final Object o) {
        final String trigger = (String) this.target;
        final ld.b_2 message = (ld.b_2) o;
        // A message whose F() is true matches ON_FOREGROUND without a scan; any other case needs a
        // condition whose D() text or C().D() equals the trigger exactly.
        final boolean isForeground = trigger.equals("ON_FOREGROUND");
        if (isForeground && message.F()) {
            return true;
        }
        boolean found = false;
        for (rb.g condition : (y_2.d_2<rb.g>) message.I()) {
            if (condition.D().toString().equals(trigger) || condition.C().D().equals(trigger)) {
                v_2.m(String.format("The event %s is contained in the list of triggers", trigger));
                found = true;
                // The scan stops at the first match, so the log line is written at most once per
                // call.
                break;
            }
        }
        return found;
    }

    @Override
    public void onFontReady(final boolean ready) {
        ((TextFragment) this.target).onFontReady(ready);
    }

    @Override
    public void onSuccess(final Object o) {
        final lf.c_2.a_2 emitter = (lf.c_2.a_2) this.target;
        final Object value = emitter.get();
        final ff.b_2 disposed = ff.b_2.DISPOSED;
        // get and getAndSet together let only the call that swaps out a value other than DISPOSED
        // deliver; later calls find DISPOSED and skip delivery.
        if (value != disposed) {
            final bf.b_2 previous = (bf.b_2) emitter.getAndSet(disposed);
            if (previous != disposed) {
                try {
                    // A null value is reported through onError with a NullPointerException instead
                    // of reaching onSuccess.
                    if (o == null) {
                        emitter.a.onError(new NullPointerException("onSuccess called with null. Null values are generally not allowed in 2.x operators and sources."));
                    } else {
                        emitter.a.onSuccess(o);
                    }
                } finally {
                    // previous.g() sits in finally so it runs even when the downstream call
                    // throws.
                    if (previous != null) {
                        previous.g();
                    }
                }
            }
        }
        emitter.a();
    }

    @Override
    public void run() {
        final x_2 callbacks = (x_2) this.target;
        final b1_2 handler = callbacks.f;
        final fc.h_2 message = callbacks.h;
        if (!message.b.b) {
            handler.c.getId().g(new z0_2(handler, message));
            boolean isConversion = false;
            boolean empty;
            // isConversion is true for CARD only when b1_2.b gives false for both f and g, and for
            // MODAL, BANNER and IMAGE_ONLY when it gives false for their one checked field; any
            // other type logs an error and records false.
            switch (message.a) {
                case CARD: {
                    final fc.e_2 card = (fc.e_2) message;
                    final boolean firstSet = !b1_2.b(card.f);
                    final boolean secondSet = !b1_2.b(card.g);
                    if (firstSet && secondSet) {
                        isConversion = true;
                    }
                    break;
                }
                case MODAL:
                    empty = b1_2.b(((fc.i_2) message).f);
                    isConversion = !empty;
                    break;
                case BANNER:
                    empty = b1_2.b(((fc.c_2) message).f);
                    isConversion = !empty;
                    break;
                case IMAGE_ONLY:
                    empty = b1_2.b(((fc.g) message).d);
                    isConversion = !empty;
                    break;
                default: {
                    Log.e("FIAM.Headless", "Unable to determine if impression should be counted as conversion.");
                    break;
                }
            }
            handler.c(message, "fiam_impression", isConversion);
        }
        // Listeners are notified on every call, even when the impression step above was skipped,
        // each as its own task on bc.p_2.f.
        for (final bc.p_2.f_2 listener : (Collection<bc.p_2.f_2>) handler.f.d.values()) {
            final ThreadPoolExecutor executor = bc.p_2.f;
            executor.execute(new bc.n_2(listener, message));
        }
    }
}
