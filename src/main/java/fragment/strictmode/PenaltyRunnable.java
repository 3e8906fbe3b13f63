/*
 * Runs one of two actions chosen by discriminant. A value of 0 logs a FragmentViolation under the
 * FragmentStrictMode tag and rethrows it. Any other value computes an AsyncResult and delivers it
 * to an OutcomeCallback.
 */
package fragment.strictmode;

import android.util.Log;

import tasks.OutcomeCallback;

import results.AsyncResult;

import runtime.NullChecks;

public final class PenaltyRunnable implements Runnable {

    public final int discriminant;
    public final Object argument;
    public final Object target;

    public PenaltyRunnable(int i, Object argument, Object target) {
        this.discriminant = i;
        this.argument = argument;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.discriminant) {
            case 0:
            {
                // In case 0, argument must be a String and target a FragmentViolation, or these
                // casts throw ClassCastException.
                String str = (String)this.argument;
                FragmentViolation fragmentViolation = (FragmentViolation)this.target;
                NullChecks.checkNotNullParameter(fragmentViolation, "$violation");
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + str, fragmentViolation);
                throw fragmentViolation;
            }
            default:
            {
                AsyncResult async = (AsyncResult)this.argument;
                OutcomeCallback outcomeCallback = (OutcomeCallback)this.target;
                try
                {
                    // onSuccess is inside the try, so an exception thrown by the callback itself
                    // also reaches onFailure, as does one from compute.
                    outcomeCallback.onSuccess(async.compute());
                }
                catch (Exception e)
                {
                    outcomeCallback.onFailure(e);
                }
            }
        }
    }

}
