// Stand-in for Retrofit's shrunk Call (rh.b_2): a real retrofit2.Call whose U(callback) is enqueue.
package rh;

import retrofit2.Call;
import retrofit2.Callback;

public interface b_2<T> extends Call<T> {
    /** Sends the request in the background; the callback hears on the client's callback thread. */
    void U(Callback<T> callback);
}
