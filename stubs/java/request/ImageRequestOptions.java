// Stand-in for Glide's RequestOptions under this renamed package: resize(w, h) is override(w, h).
package request;

public class ImageRequestOptions extends k5.a_2 {
    public ImageRequestOptions resize(int width, int height) {
        override(width, height);
        return this;
    }
}
