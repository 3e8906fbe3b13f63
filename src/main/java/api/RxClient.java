package api;

import app.network.ServerAddress;

import retrofit2.Retrofit;

/**
 * Holds the one Retrofit client of the request pings.
 */
public final class RxClient {
    public static final String BASE_URL = "https://api.example/";

    private static Retrofit instance;

    private RxClient() {
    }

    public static synchronized Retrofit getInstance() {
        if (instance == null) {
            instance = new Retrofit.Builder()
                    .baseUrl(ServerAddress.rewrite(BASE_URL))
                    .build();
        }
        return instance;
    }
}
