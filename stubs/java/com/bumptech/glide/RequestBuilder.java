// Stand-in for Glide's RequestBuilder: the same request as the shrunk l_2, under its real name.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Each override runs the l_2 step and then returns this, so chained calls keep the RequestBuilder
 * type.
 */
public class RequestBuilder<T> extends l_2 {
    public RequestBuilder(Context context, Object model) {
        super(context, model);
    }

    @Override
    public RequestBuilder<T> n(Drawable drawable) {
        super.n(drawable);
        return this;
    }

    @Override
    public RequestBuilder<T> e() {
        super.e();
        return this;
    }

    @Override
    public RequestBuilder<T> f() {
        super.f();
        return this;
    }

    @Override
    public RequestBuilder<T> G(imageload.ImageLoadListener<?> listener) {
        super.G(listener);
        return this;
    }

    @Override
    public RequestBuilder<T> G(k5.f_2<?> listener) {
        super.G(listener);
        return this;
    }

    @Override
    public RequestBuilder<T> B(k5.a_2 options) {
        super.B(options);
        return this;
    }
}
