// Stand-in for OkHttp's shrunk MediaType (yg.u_2): wraps a real okhttp3.MediaType.
package yg;

import okhttp3.MediaType;

public final class u_2 {
    public final MediaType mediaType;

    public u_2(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    /** The companion of the shrunk MediaType. */
    public static final class a_2 {
        private a_2() {
        }

        /** get: parses a type such as "text/plain; charset=UTF-8"; throws on a malformed one. */
        public static u_2 a(String type) {
            return new u_2(MediaType.get(type));
        }
    }
}
