// Stand-in for Retrofit's shrunk Response (rh.b0_2): holds a real retrofit2.Response; b is its body.
package rh;

import retrofit2.Response;

public final class b0_2<T> {
    /** The converted body, null when the answer was not a success. */
    public final T b;

    public b0_2(Response<T> response) {
        this.b = response.body();
    }
}
