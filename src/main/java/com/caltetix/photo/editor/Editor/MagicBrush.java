package com.caltetix.photo.editor.Editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * A magic brush: an icon for the brush list and the pictures that a stroke stamps along its
 * path, one after another.
 */
public class MagicBrush {
    public final int iconResId;
    public final List<Integer> frameIds;
    private final Context context;
    private List<Bitmap> frames;

    public MagicBrush(int iconResId, List frameIds, Context context) {
        this.iconResId = iconResId;
        this.frameIds = new ArrayList<>(frameIds);
        this.context = context.getApplicationContext();
    }

    /** The stamp pictures, decoded on first use; ids that decode to nothing are left out. */
    public List<Bitmap> getFrames() {
        if (frames == null) {
            frames = new ArrayList<>();
            for (int id : frameIds) {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
                if (bitmap != null) {
                    frames.add(bitmap);
                }
            }
        }
        return frames;
    }
}
