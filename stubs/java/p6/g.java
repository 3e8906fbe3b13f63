// Stand-in for the ads SDK's BaseAdView (shrunk name): an empty frame whose loads report no fill.
package p6;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;

/**
 * Size and unit id go unused here; the SDK's view requests its ad with them.
 */
public class g extends FrameLayout {
    private c_2 listener;
    private e_2 adSize;
    private String adUnitId;

    public g(Context context) {
        super(context);
    }

    public g(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(e_2 size) {
        this.adSize = size;
    }

    public void setAdUnitId(String id) {
        this.adUnitId = id;
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    public void a(AdRequest request) {
        NoFill.post(() -> {
            if (listener != null) listener.b(NoFill.error());
        });
    }
}
