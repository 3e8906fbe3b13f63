// Stand-in for Glide's RequestManagerRetriever: get(context) / shrunk c(context) give a RequestManager.
package com.bumptech.glide.manager;

import android.content.Context;

import com.bumptech.glide.RequestManager;

public class RequestManagerRetriever {
    public RequestManager get(Context context) {
        return new RequestManager(context);
    }

    public RequestManager c(Context context) {
        return get(context);
    }
}
