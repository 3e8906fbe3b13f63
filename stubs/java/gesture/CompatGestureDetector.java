// Stand-in for androidx core's GestureDetectorCompat under a renamed name: wraps the platform's
// GestureDetector, which callers reach as impl.detector.
package gesture;

import android.content.Context;
import android.view.GestureDetector;

public final class CompatGestureDetector {
    public final Impl impl;

    public CompatGestureDetector(Context context, GestureDetector.OnGestureListener listener) {
        impl = new Impl(new GestureDetector(context, listener));
    }

    public static final class Impl {
        public final GestureDetector detector;

        Impl(GestureDetector detector) {
            this.detector = detector;
        }
    }
}
