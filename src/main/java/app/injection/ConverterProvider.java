/*
 * Creates a fresh Converter from the provided AppContext on every get. The AppUtils module is
 * touched only through getClass(), which throws NullPointerException if the module is null.
 */
package app.injection;

import app.inapp.Converter;
import app.util.AppUtils;
import context.AppContext;
import factory.Factory;
import provider.Provider;

public final class ConverterProvider implements Factory {
    public final AppUtils module;
    public final Provider<AppContext> contextProvider;

    public ConverterProvider(AppUtils appUtils, Provider<AppContext> contextProvider) {
        this.module = appUtils;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        AppUtils appUtils = this.module;
        AppContext appContext = this.contextProvider.get();
        appUtils.getClass();
        return new Converter(appContext);
    }
}
