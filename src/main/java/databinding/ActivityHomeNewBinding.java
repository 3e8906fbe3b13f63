/*
 * Holds twelve view references from activity_home_new, each final and set once by the constructor.
 * Nothing here finds or checks the views; the caller must supply every one.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdView;
import com.smarteist.autoimageslider.SliderView;

/**
 * The views of activity_home_new that HomeNewActivity keeps after checking that the layout holds them.
 */
public final class ActivityHomeNewBinding {
    public final CoordinatorLayout root;
    public final AdView adView;
    public final SliderView sliderView;
    public final NestedScrollView scrollView;
    public final SwipeRefreshLayout refreshLayout;
    /**
     * This and stickyToolsRecycler are separate lists of tools, one of them inside stickyLayout;
     * the code that fills them decides what each shows.
     */
    public final RecyclerView toolsRecycler;
    public final RecyclerView stickyToolsRecycler;
    public final LinearLayout stickyLayout;
    public final RecyclerView stylesRecycler;
    public final RecyclerView templatesRecycler;
    public final LottieAnimationView loaderView;
    public final FrameLayout widgetIcon;

    /**
     * Arguments are positional, and four are RecyclerViews. Passing two of them in the wrong order
     * still compiles but binds the wrong views.
     */
    public ActivityHomeNewBinding(CoordinatorLayout root, AdView adView, SliderView sliderView, NestedScrollView scrollView,
                                  SwipeRefreshLayout refreshLayout, RecyclerView toolsRecycler, RecyclerView stickyToolsRecycler,
                                  LinearLayout stickyLayout, RecyclerView stylesRecycler, RecyclerView templatesRecycler,
                                  LottieAnimationView loaderView, FrameLayout widgetIcon) {
        this.root = root;
        this.adView = adView;
        this.sliderView = sliderView;
        this.scrollView = scrollView;
        this.refreshLayout = refreshLayout;
        this.toolsRecycler = toolsRecycler;
        this.stickyToolsRecycler = stickyToolsRecycler;
        this.stickyLayout = stickyLayout;
        this.stylesRecycler = stylesRecycler;
        this.templatesRecycler = templatesRecycler;
        this.loaderView = loaderView;
        this.widgetIcon = widgetIcon;
    }
}
