/*
 * Runnable whose action depends on type. Type 0 sizes PresetActivity's photoEditorView to fit
 * photoZoomLayout while keeping the GL render viewport's aspect ratio, centres and shows it, then
 * calls setProgressVisible(false). Any other type passes the result of AppStartTrace's e.r() and
 * FOREGROUND_BACKGROUND to b.c.
 */
package app.listeners;

import android.graphics.Point;
import android.view.Display;
import android.widget.RelativeLayout;
import android.view.View;

import com.caltetix.photo.editor.activities.PresetActivity;
import com.google.firebase.perf.metrics.AppStartTrace;

public final class PresetDispatchRunnable implements Runnable {


    public final int type;
    public final Object target;

    public PresetDispatchRunnable(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                PresetActivity presetActivity = (PresetActivity) this.target;
                int i = PresetActivity.NO_INDEX;
                presetActivity.getClass();

                try {
                    @SuppressWarnings("deprecation")
                    Display defaultDisplay = presetActivity.getWindowManager().getDefaultDisplay();
                    Point point = new Point();
                    defaultDisplay.getSize(point);
                    int screenWidth = point.x;
                    int height = presetActivity.photoZoomLayout.getHeight();
                    int renderViewportWidth = presetActivity.photoEditorView.getGLSurfaceView().getRenderViewport().c;
                    float renderViewportHeight = presetActivity.photoEditorView.getGLSurfaceView().getRenderViewport().d;
                    // Example: screen width 1080 with a 1000x1500 viewport gives 1080*1500/1000 =
                    // 1620; if the layout is at least 1620 tall the view fills the width with
                    // wrapped height, otherwise the else branch fits it to the height.
                    if ((int) (((float) screenWidth) * renderViewportHeight / ((float) renderViewportWidth)) <= height) {
                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and rule 13 is
                        // CENTER_IN_PARENT.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
                        layoutParams.addRule(13);
                        presetActivity.photoEditorView.setLayoutParams(layoutParams);
                        presetActivity.photoEditorView.setVisibility(View.VISIBLE);
                    } else {
                        // Example: a layout height of 1200 with the 1000x1500 viewport gives width
                        // 1000*1200/1500 = 800, with MATCH_PARENT height.
                        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams((int) ((((float) renderViewportWidth) * ((float) height)) / renderViewportHeight), -1);
                        layoutParams2.addRule(13);
                        presetActivity.photoEditorView.setLayoutParams(layoutParams2);
                        presetActivity.photoEditorView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Placed after the try, so it runs whether or not sizing threw.
                presetActivity.setProgressVisible(false);
                return;
            default:
                AppStartTrace appStartTrace = (AppStartTrace) this.target;
                nd.w_2.a_2 trigger = appStartTrace.e;
                appStartTrace.b.c((ad.m_2) trigger.r(), ad.d_2.FOREGROUND_BACKGROUND);
        }
    }
}
