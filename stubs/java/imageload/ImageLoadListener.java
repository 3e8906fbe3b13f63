// Stand-in for Glide's RequestListener under this renamed package: told on the main thread when a
// load finishes or fails (see com.bumptech.glide.l_2).
package imageload;

public interface ImageLoadListener<T> {
    void onResourceReady(T resource);

    void onLoadFailed(loading.ImageLoadError error);
}
