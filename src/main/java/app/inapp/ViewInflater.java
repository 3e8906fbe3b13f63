/*
 * Thin static helpers: one inflates an item layout from the parent's context, the other tints an
 * ImageView with a colour resource.
 */
package app.inapp;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/** Item-view inflation for the adapters, and icon tinting for tool buttons. */
public final class ViewInflater {
    private ViewInflater() {
    }

    public static View inflate(ViewGroup parent, int layoutRes, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params and the view isn't added to
        // it.
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, root, attachToRoot);
    }

    public static void applyTint(Context context, int colorRes, ImageView view) {
        // Context.getColor resolves the resource against the current theme. The tint replaces any
        // earlier tint list on the view.
        view.setImageTintList(ColorStateList.valueOf(context.getColor(colorRes)));
    }
}
