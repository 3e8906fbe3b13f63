package app.body.tools;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import app.body.BodyTool;

import com.caltetix.photo.editor.activities.BodyActivity;

/**
 * Widens the hips: the band from 55% to 75% of the height is pushed out from the centre, by up to
 * 20%.
 */
public class HipsTool extends BodyTool {
    public HipsTool(Bitmap source, BodyActivity activity, ViewGroup container) {
        super(source, activity, container);
    }

    @Override
    protected Bitmap warp(Bitmap src, float amount) {
        return scaleBand(src, 0.55f, 0.75f, 1f + 0.2f * amount);
    }
}
