/*
 * Returns the EventLogger held in AppComponentDeps, the same instance each time. It fails through
 * BitmapHolder.checkNotNull when that field is null rather than returning null.
 */
package app.injection;

import core.BitmapHolder;
import factory.Factory;
import logging.EventLogger;

public final class ServiceFieldProvider implements Factory {
    public final AppComponentDeps deps;

    public ServiceFieldProvider(AppComponentDeps appComponentDeps) {
        this.deps = appComponentDeps;
    }

    @Override
    public final Object get() {
        EventLogger logger = this.deps.logger;
        BitmapHolder.checkNotNull(logger, "Cannot return null from a non-@Nullable @Provides method");
        return logger;
    }
}
