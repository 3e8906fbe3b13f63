/*
 * Sends one request call through the ApiService2 that RxClient creates, passing params[0] then
 * params[1], and subscribes a new ResponseObserver to the result.
 */
package asset.download;

import android.os.AsyncTask;

import api.ApiService2;
import api.RxClient;

import responses.ResponseObserver;

public final class RemoteRequestTask extends AsyncTask<String, Void, Void> {

    @Override
    public final Void doInBackground(String... params) {
        RxClient
                .getInstance().create(ApiService2.class).request(params[0], params[1])
                .subscribe(new ResponseObserver());

        return null;
    }
}
