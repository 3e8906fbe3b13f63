package api;

import rh.c0_2;

/**
 * Holds the one Retrofit client of the background-removal API, built by RemoveBgObjectsActivity on
 * first use.
 */
public final class ApiClient {
    public static c0_2 retrofit;

    private ApiClient() {
    }
}
