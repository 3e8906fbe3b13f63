// Stand-in for OkHttp's shrunk RequestBody (yg.b0_2): wraps a real okhttp3.RequestBody.
package yg;

import okhttp3.RequestBody;

public final class b0_2 {
    public final RequestBody body;

    public b0_2(RequestBody body) {
        this.body = body;
    }

    public static b0_2 create(u_2 contentType, String content) {
        return new b0_2(RequestBody.create(contentType == null ? null : contentType.mediaType, content));
    }
}
