package app.main;

import app.colorflow.GradientViewModel;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

/**
 * Assisted factory for GradientViewModel; the caller passes the variant, and the context is the
 * application context.
 */
public final class SingletonProviderHolder {
    public final ServiceProvider singletonComponent;

    public SingletonProviderHolder(ServiceProvider serviceProvider) {
        this.singletonComponent = serviceProvider;
    }

    public final GradientViewModel create(int variant) {
        return new GradientViewModel(variant, ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonComponent.module.applicationContextModule));
    }
}
