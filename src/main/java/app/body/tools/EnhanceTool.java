package app.body.tools;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import app.body.BodyTool;

import com.caltetix.photo.editor.activities.BodyActivity;

/**
 * Enhances the chest: the band from 25% to 42% of the height is pushed out from the centre, by up
 * to 15%.
 */
public class EnhanceTool extends BodyTool {
    public EnhanceTool(Bitmap source, BodyActivity activity, ViewGroup container) {
        super(source, activity, container);
    }

    @Override
    protected Bitmap warp(Bitmap src, float amount) {
        return scaleBand(src, 0.25f, 0.42f, 1f + 0.15f * amount);
    }
}
