package api;

import app.network.ServerAddress;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rh.c0_2;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit client of the template and store API and the services made from it.
 */
public final class ServiceLocator {
    public static final String BASE_URL = "https://api.example/";

    private static ServiceLocator instance;

    private final c0_2 client;
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    private ServiceLocator() {
        c0_2.b_2 builder = new c0_2.b_2();
        builder.a(ServerAddress.rewrite(BASE_URL));
        builder.d.add(GsonConverterFactory.create());
        client = builder.b();
    }

    public static synchronized ServiceLocator getInstance() {
        if (instance == null) {
            instance = new ServiceLocator();
        }
        return instance;
    }

    public static c0_2 getClient() {
        return getInstance().client;
    }

    /** A new service of the given interface. */
    public <T> T create(Class<T> service) {
        return client.create(service);
    }

    /** The service of the given interface, made on first use and shared after that. */
    public <T> T get(Class<T> service) {
        return service.cast(services.computeIfAbsent(service, client::create));
    }
}
