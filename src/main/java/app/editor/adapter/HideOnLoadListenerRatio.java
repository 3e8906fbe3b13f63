/*
 * Hides a template row's progress view when its image load finishes, whether the drawable arrived
 * or the load failed, so the loading indicator disappears for either outcome.
 */
package app.editor.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class HideOnLoadListenerRatio implements imageload.ImageLoadListener<Drawable> {
    public final TemplateAdapter.TemplateHolder viewHolder;

    @Override
    public final void onResourceReady(Drawable drawable){
        viewHolder.progressView.setVisibility(View.GONE);
    }

    public HideOnLoadListenerRatio(TemplateAdapter.TemplateHolder viewHolder2) {
        this.viewHolder = viewHolder2;
    }

    @Override
    public final void onLoadFailed(loading.ImageLoadError error) {
        this.viewHolder.progressView.setVisibility(View.GONE);
    }
}
