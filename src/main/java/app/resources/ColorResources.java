/*
 * Static wrappers over Context.getColor and Context.getDrawable, so colours and drawables resolve
 * against the given context's theme.
 */
package app.resources;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Colour and drawable look-ups from resources, themed by the context. */
public final class ColorResources {
    private ColorResources() {
    }

    public static final class ColorResolver {
        private ColorResolver() {
        }

        /**
         * Context.getColor needs API level 23, and an unknown id throws
         * Resources.NotFoundException.
         */
        public static int getColor(Context context, int colorRes) {
            return context.getColor(colorRes);
        }
    }

    public static final class DrawableResolver {
        private DrawableResolver() {
        }

        public static Drawable loadDrawable(Context context, int drawableRes) {
            return context.getDrawable(drawableRes);
        }
    }
}
