// Stand-in for OkHttp's shrunk ResponseBody (yg.d0_2): wraps a real okhttp3.ResponseBody.
package yg;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class d0_2 {
    public final ResponseBody body;

    public d0_2(ResponseBody body) {
        this.body = body;
    }

    /** string: the whole body as text; closes the body. */
    public String d() throws IOException {
        return body.string();
    }
}
