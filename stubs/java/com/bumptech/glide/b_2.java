// Stand-in for Glide's shrunk entry point: e(context) is Glide.with, c(context) Glide.getRetriever.
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;

public class b_2 {
    public static RequestManager e(Context context) {
        return Glide.with(context);
    }

    public static RequestManagerRetriever c(Context context) {
        return Glide.getRetriever(context);
    }
}
