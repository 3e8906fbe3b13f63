// Stand-in for Glide's RequestManager: load(...) and its shrunk forms l/j/k start a request;
// clear(view) drops the view's request.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class RequestManager {
    public final Context context;

    public RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder<Drawable> load(Object model) {
        return new RequestBuilder<>(context, model);
    }

    public void clear(ImageView view) {
        l_2.clear(view);
    }

    /** load(String). */
    public RequestBuilder<Drawable> l(String model) {
        return load(model);
    }

    /** load(Object), e.g. a Bitmap or an image URL builder's result. */
    public RequestBuilder<Drawable> j(Object model) {
        return load(model);
    }

    /** load(Object), e.g. a resource id or path. */
    public RequestBuilder<Drawable> k(Object model) {
        return load(model);
    }
}
