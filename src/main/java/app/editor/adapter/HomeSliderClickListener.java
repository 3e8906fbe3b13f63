/*
 * Handles a tap on a home slide. It logs the click with the slide's title, then maps that title to
 * a ToolType and passes it to the adapter's category listener.
 */
package app.editor.adapter;

import android.view.View;

import tools.ToolType;

public final class HomeSliderClickListener implements View.OnClickListener {

    public final HomeSliderAdapter slider;

    public final int position;

    public HomeSliderClickListener(HomeSliderAdapter slider, int position) {
        this.slider = slider;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The title is read from the adapter at tap time, so it reflects the titles array as it is
        // then.
        this.slider.sliderHelper.logClick("HOME MAIN SLIDER", this.slider.titles[this.position]);
        String title = this.slider.titles[this.position];
        // Titles must match exactly, case included. "effects" maps to OVERLAY, and any unlisted
        // title, e.g. "Collage" with a capital, falls back to FILTER.
        switch (title) {
            case "collage":
                slider.categoryListener.onToolSelected(ToolType.COLLAGE);
                break;
            case "neon":
                slider.categoryListener.onToolSelected(ToolType.NEON);
                break;
            case "presets":
                slider.categoryListener.onToolSelected(ToolType.PRESETS);
                break;
            case "prisma":
                slider.categoryListener.onToolSelected(ToolType.PRISMA);
                break;
            case "effects":
                slider.categoryListener.onToolSelected(ToolType.OVERLAY);
                break;
            case "filter":
                slider.categoryListener.onToolSelected(ToolType.FILTER);
                break;
            default:
                slider.categoryListener.onToolSelected(ToolType.FILTER);
                break;
        }
    }
}
