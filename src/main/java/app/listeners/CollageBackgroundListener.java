/*
 * Applies a chosen drawable resource as the collage background. It clears the selection in
 * radianList and colorList, sets background resource mode 3 and the pattern paint on puzzleView,
 * then paints a view-sized bitmap with the view's backgroundPaint and uses it as the view
 * background.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import app.editor.adapter.BackgroundSelectAdapter;
import app.editor.adapter.ResourceAdapter2;
import com.caltetix.photo.editor.activities.CollageMakerActivity;

public final class CollageBackgroundListener implements ResourceAdapter2.ResourceSelectionListener {
    private final CollageMakerActivity activity;

    public CollageBackgroundListener(CollageMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceSelected(int drawableRes) {
        activity.radianList.smoothScrollToPosition(0);
        ((BackgroundSelectAdapter) activity.radianList.getAdapter()).selectedIndex = -1;
        activity.radianList.getAdapter().notifyDataSetChanged();
        activity.colorList.smoothScrollToPosition(0);
        ((BackgroundSelectAdapter) activity.colorList.getAdapter()).selectedIndex = -1;
        activity.colorList.getAdapter().notifyDataSetChanged();
        activity.puzzleView.setBackgroundResourceMode(3);
        activity.puzzleView.setPatternPaint(drawableRes);
        // puzzleView must already be laid out, because a zero width or height makes
        // Bitmap.createBitmap throw IllegalArgumentException. The rectangle is drawn only after
        // setPatternPaint has run.
        Bitmap bitmap = Bitmap.createBitmap(activity.puzzleView.getWidth(), activity.puzzleView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRect(0f, 0f, activity.puzzleView.getWidth(), activity.puzzleView.getHeight(), activity.puzzleView.backgroundPaint);
        activity.puzzleView.setBackground(new BitmapDrawable(activity.getResources(), bitmap));
    }
}
