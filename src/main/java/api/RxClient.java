/*
 * Lazily builds one shared Retrofit instance for the ping API. Its base address goes through
 * ServerAddress.rewrite, and an RxJava 2 call adapter lets service methods return Observables.
 */
package api;

import app.network.ServerAddress;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Holds the one Retrofit client of the request pings.
 */
public final class RxClient {
    public static final String BASE_URL = "https://api.example/";

    private static Retrofit instance;

    private RxClient() {
    }

    /**
     * Synchronized so that concurrent first calls still build only one instance.
     */
    public static synchronized Retrofit getInstance() {
        if (instance == null) {
            instance = new Retrofit.Builder()
                    .baseUrl(ServerAddress.rewrite(BASE_URL))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return instance;
    }
}
