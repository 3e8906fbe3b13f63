/*
 * Holds one untyped target whose meaning depends on which methods a caller uses: a List of
 * frames.Frame for the FrameSource methods, an adhost.AdController for onStateChanged, a
 * FirebaseAnalytics instance for the log methods, or a String that toString wraps when kind is 4.
 * Each method casts target to the type it needs, so a target of another type throws
 * ClassCastException. The log methods build event names with spaces turned into underscores and
 * send them with a Bundle.
 */
package ads;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.d1_2;

import app.inapp.AnalyticsHelpers;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import adsdk.AdDelegate;
import adsdk.StateListener;

public final class AnalyticsTracker implements model.FrameSource, StateListener {
    public Object target;
    /**
     * Only toString reads kind; the Context constructor sets it to 0.
     */
    public final int kind;

    public AnalyticsTracker(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public List getFrames() {
        return (List) target;
    }

    @Override
    public anim.FrameAnimation createAnimation() {
        // Only the first frame decides the animation class, and an empty list throws
        // IndexOutOfBoundsException.
        if (((frames.Frame) ((List) target).get(0)).isStatic()) {
            return new anim.StaticFrameAnimation((List) target);
        } else {
            return new anim.MovingFrameAnimation((List) target);
        }
    }

    @Override
    public boolean isStatic() {
        // The size test runs first, so an empty list returns false without reading element 0.
        return ((List) target).size() == 1 && ((frames.Frame) ((List) target).get(0)).isStatic();
    }

    @Override
    public final void onStateChanged(boolean z) {
        // The flag z is not read; any change only notifies the delegate, and a null delegate is
        // skipped.
        AdDelegate delegate = ((adhost.AdController) target).delegate;
        if (delegate != null) {
            delegate.notifyChanged();
        }
    }

    public AnalyticsTracker(Context context) {
        kind = 0;
        target = FirebaseAnalytics.getInstance(context);
    }

    public final void logScreenView(String str) {
        // Log screen views - require _ instead of spaces
        Bundle paramsScreen = AnalyticsHelpers.createBundle("item_name", str);
        // Example: "Home Page" is sent as the event name SCREEN_VIEW_Home_Page.
        d1_2.i(((FirebaseAnalytics) target).a, null, "SCREEN_VIEW_" + str.replace(" ", "_"), paramsScreen, false);
        ((FirebaseAnalytics) target).a();
    }

    public final void logClick(String str, String str2) {
        // Log click event - require _ instead of spaces
        Bundle paramsScreen = AnalyticsHelpers.createBundle("item_name", str);
        String str3 = "BTN_" + str.replace(" ", "_");

        // str2 must be non-null since equals is called on it; an empty str2 leaves the name as
        // BTN_ plus str.
        if (!(str2.equals(""))) {
            str3 = android.support.v4.media.a_2.e(str2, " ", "_", androidx.recyclerview.widget.n_2.e(str3, "_"));
        }

        d1_2.i(((FirebaseAnalytics) target).a, null, str3, paramsScreen, false);
        ((FirebaseAnalytics) target).a();
    }


    public final void logToolEvent(String str, String str2, String str3){
        Bundle paramsScreen = new Bundle();
        // Here str2 and str3 go only into the bundle as tool and name; the event name comes from
        // str alone.
        paramsScreen.putString("tool", str2);
        paramsScreen.putString("name", str3);
        // Log click event - require _ instead of spaces

        String str4 = "BTN_" + str.replace(" ", "_");

        d1_2.i(((FirebaseAnalytics) target).a, null, str4, paramsScreen, false);
        ((FirebaseAnalytics) target).a();
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            default:
                return super.toString();
            case 4:
                return "<" + ((String) this.target) + ">";
        }
    }

}
