/*
 * Hands out the ApiClient that its ProviderHolder built, so every get returns the same client, and
 * fails through BitmapHolder.checkNotNull rather than returning null.
 */
package app.injection;

import app.inapp.ApiClient;
import core.BitmapHolder;
import factory.Factory;

public final class ClientProvider implements Factory {
    public final ProviderHolder holder;

    public ClientProvider(ProviderHolder providerHolder) {
        this.holder = providerHolder;
    }

    @Override
    public final Object get() {
        ApiClient client = this.holder.client;
        BitmapHolder.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
        return client;
    }
}
