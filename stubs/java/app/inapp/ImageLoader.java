// Stand-in for Glide's shrunk shortcut (renamed package): the request that Glide.with(context)
// .load(model) builds, for the caller to put into a view.
package app.inapp;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class ImageLoader {
    private ImageLoader() {}

    public static RequestBuilder<Drawable> load(Context context, Object model) {
        return Glide.with(context).load(model);
    }
}
