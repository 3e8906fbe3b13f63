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
        // Clears the selection in both background lists, so only the chosen pattern counts as
        // selected.
        activity.topRecycler.b0(0);
        ((BackgroundSelectAdapter) activity.topRecycler.getAdapter()).selectedIndex = -1;
        activity.topRecycler.getAdapter().d();
        activity.bottomRecycler.b0(0);
        ((BackgroundSelectAdapter) activity.bottomRecycler.getAdapter()).selectedIndex = -1;
        activity.bottomRecycler.getAdapter().d();
        activity.collageView.setBackgroundResourceMode(3);
        // Must come before drawRect, which paints with backgroundPaint.
        activity.collageView.setPatternPaint(drawableRes);
        // createBitmap rejects a zero width or height, so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(activity.collageView.getWidth(), activity.collageView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRect(0f, 0f, activity.collageView.getWidth(), activity.collageView.getHeight(), activity.collageView.backgroundPaint);
        activity.collageView.setBackground(new BitmapDrawable(activity.getResources(), bitmap));
    }
}
