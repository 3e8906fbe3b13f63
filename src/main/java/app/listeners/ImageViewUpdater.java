/*
 * Runnable that applies a drawable resource and an enabled state to one ImageView in a single
 * step, so a caller can post both changes together to the view's thread.
 */
package app.listeners;

import android.widget.ImageView;

public final class ImageViewUpdater implements Runnable {
    public final ImageView imageView;
    public final int resId;
    public final boolean enabled;

    public ImageViewUpdater(ImageView imageView, int resId, boolean enabled) {
        this.imageView = imageView;
        this.resId = resId;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        imageView.setImageResource(resId);
        imageView.setEnabled(enabled);
    }
}
