package responses;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

/**
 * Receives the answer of a request ping: logs whether it reached the server, and closes the body.
 */
public final class ResponseObserver implements Observer<ResponseBody> {
    private static final String TAG = "RemoteRequest";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ResponseBody body) {
        Log.d(TAG, "ping sent");
        body.close();
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "ping failed: " + e);
    }

    @Override
    public void onComplete() {
    }
}
