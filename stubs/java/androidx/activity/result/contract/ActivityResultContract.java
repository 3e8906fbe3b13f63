// Stand-in for androidx ActivityResultContract: turns an input into an Intent and the returned result into output.
package androidx.activity.result.contract;

import android.content.Context;
import android.content.Intent;

public abstract class ActivityResultContract<I, O> {
    public abstract Intent createIntent(Context context, I input);

    public abstract O parseResult(int resultCode, Intent intent);

    /** A result known without launching, or null. */
    public O getSynchronousResult(Context context, I input) {
        return null;
    }
}
