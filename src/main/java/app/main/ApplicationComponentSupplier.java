package app.main;

import android.app.Application;

import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

/**
 * Creates the singleton component for the application; ApplicationComponentManager calls it once
 * and keeps the result.
 */
public final class ApplicationComponentSupplier implements ComponentSupplier {
    public final Application application;

    public ApplicationComponentSupplier(Application application) {
        this.application = application;
    }

    @Override
    public Object get() {
        return new SingletonComponentImpl(new ApplicationContextModule(this.application));
    }
}
