/*
 * Runnable that posts work to coverImage's message queue so the work runs on the UI thread. That
 * work reloads the cover only when pendingReload is set. It scales the static originalBitmap to
 * fit 1024 by 1024 and uses the result as both the filtered and the current bitmap.
 */
package app.listeners;

import android.graphics.Bitmap;

import ads.BitmapUtils;
import com.caltetix.photo.editor.activities.TemplateBorderActivity;

public final class TemplateImageLoader implements Runnable {
    public final TemplateBorderActivity activity;

    public TemplateImageLoader(TemplateBorderActivity templateBorderActivity) {
        this.activity = templateBorderActivity;
    }

    @Override
    public final void run() {
        this.activity.coverImage.post(new Runnable() {
            @Override
            public final void run() {
                TemplateBorderActivity templateBorderActivity = TemplateImageLoader.this.activity;
                // The flag is cleared first, so a second post made before it is set again does
                // nothing.
                if (templateBorderActivity.pendingReload) {
                    templateBorderActivity.pendingReload = false;

                    Bitmap bitmap = TemplateBorderActivity.originalBitmap;
                    // With no original bitmap the flag is still cleared and the shown image stays
                    // as it was.
                    if (bitmap != null) {
                        // filteredBitmap and currentBitmap hold the same scaled object, so a
                        // change to one shows in the other.
                        Bitmap Original_bitmap = BitmapUtils.scaleToFit(bitmap, (int) 1024,
                                (int) 1024);
                        templateBorderActivity.filteredBitmap = Original_bitmap;
                        templateBorderActivity.currentBitmap = Original_bitmap;
                        templateBorderActivity.coverImage.setImageBitmap(templateBorderActivity.filteredBitmap);


                    }
                }
            }
        });
    }
}
