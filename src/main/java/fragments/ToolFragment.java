/*
 * Lets the user rotate and mirror a photo, then passes the result through Callback. N builds a
 * preview, a row of four transform buttons and a Cancel/OK row. Each transform reads the current
 * bitmap field and stores its output through update, which also refreshes the preview, so the
 * steps stack in the order they are tapped. OK reports whatever bitmap holds at that moment.
 */
package fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import transform.ImageTransformer;

/**
 * The frame editor's picture tool: a full-screen dialog that turns the photo left or right and
 * mirrors it; Save hands the changed photo to the callback.
 */
public class ToolFragment extends DialogFragment {

    /** Receives the changed photo. */
    public interface Callback {
        void onBitmapUpdated(Bitmap bitmap);
    }

    /**
     * This is the working copy. It is replaced by each transform, and nothing here keeps the
     * bitmap first handed to open.
     */
    public Bitmap bitmap;
    public Callback callback;
    private ImageView preview;

    /**
     * Sets bitmap and callback on the new instance before calling v0, so N finds both ready.
     */
    public static ToolFragment open(FragmentActivity activity, Callback callback, Bitmap bitmap) {
        ToolFragment fragment = new ToolFragment();
        fragment.bitmap = bitmap;
        fragment.callback = callback;
        fragment.v0(activity.getSupportFragmentManager(), "ToolFragment");
        return fragment;
    }

    @Override
    public View N(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);
        preview = new ImageView(inflater.getContext());
        preview.setImageBitmap(bitmap);
        root.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout tools = new LinearLayout(inflater.getContext());
        tools.setGravity(Gravity.CENTER);
        // Negative degrees turn the photo counter-clockwise and positive degrees clockwise, 90 at
        // a time.
        addButton(tools, "Left", v -> rotate(-90));
        addButton(tools, "Right", v -> rotate(90));
        // flip reads bitmap when the button is clicked, so it works on the result of any earlier
        // turns.
        addButton(tools, "Flip H", v -> update(ImageTransformer.flip(bitmap, ImageTransformer.FLIP_HORIZONTAL)));
        addButton(tools, "Flip V", v -> update(ImageTransformer.flip(bitmap, ImageTransformer.FLIP_VERTICAL)));
        root.addView(tools);
        LinearLayout actions = new LinearLayout(inflater.getContext());
        actions.setGravity(Gravity.CENTER);
        addButton(actions, getString(android.R.string.cancel), v -> s0(false, false));
        addButton(actions, getString(android.R.string.ok), v -> {
            // OK calls s0 even when there is nothing to report.
            if (callback != null && bitmap != null) {
                callback.onBitmapUpdated(bitmap);
            }
            s0(false, false);
        });
        root.addView(actions);
        return root;
    }

    private static void addButton(LinearLayout parent, String text, View.OnClickListener listener) {
        Button b = new Button(parent.getContext());
        b.setText(text);
        b.setOnClickListener(listener);
        parent.addView(b);
    }

    /**
     * A 90-degree turn swaps the dimensions, so a 400x300 photo becomes 300x400. The final true
     * asks for filtered sampling.
     */
    private void rotate(float degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix m = new Matrix();
        m.postRotate(degrees);
        update(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true));
    }

    /**
     * A null result is ignored, so a transform that fails leaves the previous picture in place.
     * preview is set in N before any button can call this.
     */
    private void update(Bitmap changed) {
        if (changed == null) {
            return;
        }
        bitmap = changed;
        preview.setImageBitmap(bitmap);
    }
}
