/*
 * Holds the six views of one template thumbnail, set once by the constructor.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;

/** The views of one template thumbnail (layout item_temp_bg), as view binding generates them. */
public final class TemplateViewBinding {
    public final LinearLayout root;
    public final ImageView itemImage;
    public final ImageView ivPro;
    public final ImageView ivSelected;
    public final LottieAnimationView progress;
    public final View viewSpace;

    /**
     * ivPro and ivSelected are both ImageViews, so swapping those arguments still compiles.
     */
    public TemplateViewBinding(LinearLayout root, ImageView itemImage, ImageView ivPro, ImageView ivSelected,
            LottieAnimationView progress, View viewSpace) {
        this.root = root;
        this.itemImage = itemImage;
        this.ivPro = ivPro;
        this.ivSelected = ivSelected;
        this.progress = progress;
        this.viewSpace = viewSpace;
    }
}
