/*
 * Exposes the Settings held by a Converter: each get asks the converter provider for a Converter
 * and returns its settings field. It fails through BitmapHolder.checkNotNull if that field is
 * null. Whether callers share one Settings depends on whether the provider reuses Converters.
 */
package app.injection;

import app.inapp.Converter;
import app.util.AppUtils;
import core.BitmapHolder;
import factory.Factory;
import provider.Provider;
import settings.Settings;

public final class SettingsProvider implements Factory {
    public final AppUtils module;
    public final Provider<Converter> converterProvider;

    public SettingsProvider(AppUtils appUtils, Provider<Converter> converterProvider) {
        this.module = appUtils;
        this.converterProvider = converterProvider;
    }

    @Override
    public final Object get() {
        AppUtils appUtils = this.module;
        Converter converter = this.converterProvider.get();
        appUtils.getClass();
        Settings settings = converter.settings;
        BitmapHolder.checkNotNull(settings, "Cannot return null from a non-@Nullable @Provides method");
        return settings;
    }
}
