package app.body.tools;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import app.body.BodyTool;

import com.caltetix.photo.editor.activities.BodyActivity;

/**
 * Slims the waist: the band from 40% to 60% of the height is drawn in towards the centre, by up to
 * 25%.
 */
public class WaistTool extends BodyTool {
    public WaistTool(Bitmap source, BodyActivity activity, ViewGroup container) {
        super(source, activity, container);
    }

    @Override
    protected Bitmap warp(Bitmap src, float amount) {
        return scaleBand(src, 0.40f, 0.60f, 1f - 0.25f * amount);
    }
}
