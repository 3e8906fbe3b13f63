// Stand-in for Retrofit's shrunk Callback (rh.d_2): a retrofit2.Callback whose onResponse goes to d
// and onFailure to e.
package rh;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public interface d_2<T> extends Callback<T> {
    void d(b_2<T> call, b0_2<T> response);

    void e(b_2<T> call, Throwable t);

    @Override
    default void onResponse(Call<T> call, Response<T> response) {
        d(CallWrapper.of(call), new b0_2<>(response));
    }

    @Override
    default void onFailure(Call<T> call, Throwable t) {
        e(CallWrapper.of(call), t);
    }
}
