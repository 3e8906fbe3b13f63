/*
 * Collects bitmaps loaded for a collage, shrinking large ones, and once expectedCount have arrived
 * fills the collage view with pieces. Each successful load adds one bitmap and then removes this
 * callback from the activity's loadedPieces. A failed load adds nothing, so with a failure the
 * count never reaches expectedCount and no pieces are added.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.caltetix.photo.editor.activities.CollageMakerActivity;

import java.util.ArrayList;

import loader.BitmapLoadCallback;

public final class CollageBitmapCallback implements BitmapLoadCallback {
    public final CollageMakerActivity activity;
    public final ArrayList bitmaps;

    public final int expectedCount;

    public CollageBitmapCallback(CollageMakerActivity activity, ArrayList bitmaps, int expectedCount) {
        this.activity = activity;
        this.bitmaps = bitmaps;
        this.expectedCount = expectedCount;
    }

    @Override
    public void onLoadFailed() {
        // no-op
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        Bitmap result = bitmap;

        boolean landscape = bitmap.getHeight() < bitmap.getWidth();
        // Downscale so that the shorter side is at most 1920 px
        if (1920 < Math.min(bitmap.getHeight(), bitmap.getWidth())) {
            // The factor is 1920 divided by the shorter side, so a 4000×3000 image gives 0.64 and
            // becomes 2560×1920. The factors are then recomputed from the truncated integer size
            // so the drawing fills the new bitmap exactly.
            float max = 1920.0f / (float) (landscape ? bitmap.getHeight() : bitmap.getWidth());
            final Bitmap scaled = Bitmap.createBitmap((int)((float) bitmap.getWidth() * max), (int)((float) bitmap.getHeight() * max), Bitmap.Config.ARGB_8888);
            max = (float) scaled.getWidth() / (float) bitmap.getWidth();
            float height = (float) scaled.getHeight() / (float) bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.setScale(max, height, 0.0F, 0.0F);
            final Canvas canvas = new Canvas(scaled);
            canvas.setMatrix(matrix);
            canvas.drawBitmap(bitmap, 0.0F, 0.0F, new Paint(2));
            // The original is recycled once drawn, so only the scaled copy is kept.
            bitmap.recycle();
            result = scaled;
        }

        this.bitmaps.add(result);


        if (this.bitmaps.size() == this.expectedCount) {
            activity.savedPuzzleLayout.getAreaCount();
            // With 2 images and 4 areas, the pieces cycle as image 0, 1, 0, 1.
            if (activity.photoPaths.size() < activity.savedPuzzleLayout.getAreaCount()) {
                // More slots than images: reuse the loaded images in turn
                for(int i = 0; i < activity.savedPuzzleLayout.getAreaCount(); ++i) {
                    activity.puzzleView.addPiece((Bitmap) bitmaps.get(i % bitmaps.size()));
                }
            } else {
                activity.puzzleView.addPieces(this.bitmaps);
            }
        }

        activity.loadedPieces.remove(this);
    }
}
