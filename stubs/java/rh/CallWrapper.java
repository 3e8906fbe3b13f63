// Part of the rh stand-in: turns a real retrofit2.Call into an rh.b_2 whose callbacks run on the
// client's callback executor (the main looper for clients built by rh), as Retrofit does on Android.
package rh;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class CallWrapper<T> implements b_2<T> {
    private final Call<T> call;
    private final Executor executor;

    CallWrapper(Call<T> call, Executor executor) {
        this.call = call;
        this.executor = executor;
    }

    static <T> b_2<T> of(Call<T> call) {
        return call instanceof b_2 ? (b_2<T>) call : new CallWrapper<>(call, null);
    }

    @Override
    public void U(Callback<T> callback) {
        enqueue(callback);
    }

    @Override
    public void enqueue(Callback<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                // Unlike Retrofit's executor callback call, a response that arrives after cancel()
                // still goes to onResponse here, rather than being turned into an IOException
                // saying the call was canceled.
                run(() -> callback.onResponse(CallWrapper.this, response));
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                run(() -> callback.onFailure(CallWrapper.this, t));
            }
        });
    }

    private void run(Runnable runnable) {
        if (executor == null) {
            runnable.run();
        } else {
            executor.execute(runnable);
        }
    }

    @Override
    public Response<T> execute() throws IOException {
        return call.execute();
    }

    @Override
    public boolean isExecuted() {
        return call.isExecuted();
    }

    @Override
    public void cancel() {
        call.cancel();
    }

    @Override
    public boolean isCanceled() {
        return call.isCanceled();
    }

    @Override
    public b_2<T> clone() {
        return new CallWrapper<>(call.clone(), executor);
    }

    @Override
    public Request request() {
        return call.request();
    }

    @Override
    public Timeout timeout() {
        return call.timeout();
    }
}
