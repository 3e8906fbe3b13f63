/*
 * Cuts a photo to a chosen outline and previews it, for hand-off through ShapeCallback. N builds a
 * preview above a scrolling row of shape buttons and a Cancel/OK row. Each shape tap goes through
 * selectShape, which redraws resultBitmap with applyShape, and applyShape clips to the outline
 * from shapePath. OK passes resultBitmap to the callback only when both are set. showDialog must
 * fill sourceBitmap and callback before N runs, because N renders the current shapeIndex straight
 * away.
 */
package fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.caltetix.photo.editor.activities.PhotoEditorActivity;

/**
 * The editor's Shape tool: a full-screen dialog that shows the photo cut to a shape (circle,
 * heart, star, square, rounded square) on white; Save hands the result to the callback.
 */
public class ShapeFragment extends DialogFragment {

    /** Receives the shaped picture. */
    public interface ShapeCallback {
        void onImageReady(Bitmap bitmap);
    }

    /**
     * The order matches the switch in shapePath: 0 Circle (the default branch), 1 Heart, 2 Star, 3
     * Square, 4 Rounded. Buttons pass their array position, so reordering this array changes which
     * outline each button draws.
     */
    public static final String[] SHAPES = {"Circle", "Heart", "Star", "Square", "Rounded"};

    public Bitmap sourceBitmap;
    /**
     * Holds the last output of applyShape. It stays null until selectShape runs with a non-null
     * sourceBitmap, and OK skips the callback while it is null.
     */
    public Bitmap resultBitmap;
    public ShapeCallback callback;
    /**
     * Kept across view rebuilds, so N redraws the last chosen shape rather than resetting to the
     * circle.
     */
    public int shapeIndex = 0;
    private ImageView preview;

    /**
     * Fills the fields directly on the new instance before calling v0 with the activity's fragment
     * manager and the tag.
     */
    public static ShapeFragment showDialog(FragmentActivity activity, ShapeCallback callback, Bitmap bitmap) {
        ShapeFragment fragment = new ShapeFragment();
        fragment.sourceBitmap = bitmap;
        fragment.callback = callback;
        fragment.v0(activity.getSupportFragmentManager(), "ShapeFragment");
        return fragment;
    }

    @Override
    public View N(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);
        preview = new ImageView(inflater.getContext());
        // A height of 0 with weight 1 gives the preview all vertical space left over after the two
        // button rows.
        root.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout shapes = new LinearLayout(inflater.getContext());
        shapes.setGravity(Gravity.CENTER);
        for (int i = 0; i < SHAPES.length; i++) {
            // Each click lambda needs its own final copy of the loop index.
            final int index = i;
            Button b = new Button(inflater.getContext());
            b.setText(SHAPES[i]);
            b.setOnClickListener(v -> selectShape(index));
            shapes.addView(b);
        }
        // The row scrolls, so every shape button keeps its width on a narrow screen.
        HorizontalScrollView shapeScroll = new HorizontalScrollView(inflater.getContext());
        shapeScroll.setFillViewport(true);
        shapeScroll.addView(shapes);
        root.addView(shapeScroll);
        LinearLayout actions = new LinearLayout(inflater.getContext());
        actions.setGravity(Gravity.CENTER);
        Button close = new Button(inflater.getContext());
        close.setText(android.R.string.cancel);
        close.setOnClickListener(v -> s0(false, false));
        Button save = new Button(inflater.getContext());
        save.setText(android.R.string.ok);
        save.setOnClickListener(v -> {
            // With no callback or no result, the button only calls s0.
            if (callback != null && resultBitmap != null) {
                callback.onImageReady(resultBitmap);
            }
            s0(false, false);
        });
        actions.addView(close);
        actions.addView(save);
        root.addView(actions);
        // This runs after preview is assigned, so the first render reaches the view; selectShape
        // skips the view while preview is null.
        selectShape(shapeIndex);
        return root;
    }

    /** The editor blocks Shape, Crop and Ratio while this is open; closing lets them open again. */
    @Override
    public void Q() {
        super.Q();
        PhotoEditorActivity.isProcessing = false;
    }

    /**
     * Stores the index even without a source, and rebuilds a full-size bitmap on every tap.
     */
    public void selectShape(int index) {
        shapeIndex = index;
        if (sourceBitmap != null) {
            resultBitmap = applyShape(sourceBitmap, index);
            if (preview != null) {
                preview.setImageBitmap(resultBitmap);
            }
        }
    }

    /** The photo inside the shape (centred, as large as fits), white outside it. */
    public static Bitmap applyShape(Bitmap source, int index) {
        int w = source.getWidth();
        int h = source.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.WHITE);
        // The shape box is a square 95% of the shorter side, leaving a white margin. For a
        // 1000x600 photo, size is 570 and the box runs from (215, 15) to (785, 585).
        float size = Math.min(w, h) * 0.95f;
        RectF box = new RectF((w - size) / 2f, (h - size) / 2f, (w + size) / 2f, (h + size) / 2f);
        canvas.save();
        canvas.clipPath(shapePath(index, box));
        // The source is drawn unscaled at the origin, so only the part of the photo under the box
        // shows. The output keeps the source's size.
        canvas.drawBitmap(source, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        canvas.restore();
        return out;
    }

    static Path shapePath(int index, RectF box) {
        Path p = new Path();
        float cx = box.centerX();
        float cy = box.centerY();
        // r is half the box width; applyShape always passes a square box.
        float r = box.width() / 2f;
        switch (index) {
            case 1:
                // The heart starts at the bottom centre. Its left lobe's control points reach 0.2r
                // outside the box and meet at a notch r/2 below the top. The right lobe mirrors it
                // back down to the start.
                p.moveTo(cx, box.bottom);
                p.cubicTo(box.left - r * 0.2f, cy, box.left + r * 0.3f, box.top - r * 0.2f, cx, box.top + r * 0.5f);
                p.cubicTo(box.right - r * 0.3f, box.top - r * 0.2f, box.right + r * 0.2f, cy, cx, box.bottom);
                p.close();
                break;
            case 2:
                for (int i = 0; i < 10; i++) {
                    // There are ten vertices 36 degrees apart, starting at -90 degrees, which is
                    // straight up because screen y grows downward. For i = 0 the vertex is (cx, cy
                    // - r).
                    double a = Math.PI / 5 * i - Math.PI / 2;
                    // Even vertices lie on the outer radius and odd ones at 0.45r, which makes
                    // five points.
                    float rr = i % 2 == 0 ? r : r * 0.45f;
                    float x = cx + (float) (rr * Math.cos(a));
                    float y = cy + (float) (rr * Math.sin(a));
                    if (i == 0) {
                        p.moveTo(x, y);
                    } else {
                        p.lineTo(x, y);
                    }
                }
                p.close();
                break;
            case 3:
                p.addRect(box, Path.Direction.CW);
                break;
            case 4:
                // The corner radius is a quarter of r, that is one eighth of the side.
                p.addRoundRect(box, r * 0.25f, r * 0.25f, Path.Direction.CW);
                break;
            // Index 0 and any index outside 1 to 4 give the circle.
            default:
                p.addCircle(cx, cy, r, Path.Direction.CW);
                break;
        }
        return p;
    }
}
