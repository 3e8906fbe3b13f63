package app.body.tools;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import app.body.BodyTool;

import com.caltetix.photo.editor.activities.BodyActivity;

/**
 * Slims the whole figure: the band from 15% to 95% of the height is drawn in towards the centre, by
 * up to 12%.
 */
public class RefineTool extends BodyTool {
    public RefineTool(Bitmap source, BodyActivity activity, ViewGroup container) {
        super(source, activity, container);
    }

    @Override
    protected Bitmap warp(Bitmap src, float amount) {
        return scaleBand(src, 0.15f, 0.95f, 1f - 0.12f * amount);
    }
}
