// Stand-in for androidx DefaultItemAnimator: items change without animation.
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
