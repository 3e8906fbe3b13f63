/*
 * Sends one fetch call through the ApiService2 that RxClient creates, passing params[1] first and
 * params[0] second, with results going to a new ResponseObserver.
 */
package asset.download;

import android.os.AsyncTask;

import api.ApiService2;
import api.RxClient;

import responses.ResponseObserver;

public final class RemoteFetchTask extends AsyncTask<String, Void, Void> {

    @Override
    public final Void doInBackground(String... params) {
        RxClient
                .getInstance().create(ApiService2.class).fetch(params[1], params[0])
                .subscribe(new ResponseObserver());

        return null;
    }
}
