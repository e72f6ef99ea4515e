package app.main;

import app.collect.ArrayFixedSet;
import app.collect.FixedSet;
import app.compat2.CompositeDelegate;
import app.core.RetainedComponentBuilder;
import app.inject.Provider2;
import app.inject.ScopedProvider;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import java.util.Set;

/**
 * Application-wide component. Each providerN is ServiceProvider(this, N, 0) wrapped in
 * ScopedProvider, and the field number always equals the id passed in.
 */
public final class SingletonComponentImpl extends SingletonComponentBase {
    public final ApplicationContextModule applicationContextModule;
    public final Provider2 provider0;
    public final Provider2 provider1;
    public final Provider2 provider10;
    public final Provider2 provider11;
    public final Provider2 provider12;
    public final Provider2 provider13;
    public final Provider2 provider2;
    public final Provider2 provider3;
    public final Provider2 provider4;
    public final Provider2 provider5;
    public final Provider2 provider6;
    public final Provider2 provider7;
    public final Provider2 provider8;
    public final Provider2 provider9;
    public final SingletonComponentImpl self = this;

    public SingletonComponentImpl(ApplicationContextModule applicationContextModule) {
        this.applicationContextModule = applicationContextModule;
        // this escapes before the constructor ends, so a ServiceProvider must not read provider
        // fields until get is called, as fields assigned later are still null here.
        this.provider0 = ScopedProvider.of(new ServiceProvider(this, 0, 0));
        this.provider2 = ScopedProvider.of(new ServiceProvider(this, 2, 0));
        this.provider3 = ScopedProvider.of(new ServiceProvider(this, 3, 0));
        this.provider4 = ScopedProvider.of(new ServiceProvider(this, 4, 0));
        this.provider5 = ScopedProvider.of(new ServiceProvider(this, 5, 0));
        this.provider6 = ScopedProvider.of(new ServiceProvider(this, 6, 0));
        this.provider7 = ScopedProvider.of(new ServiceProvider(this, 7, 0));
        this.provider1 = ScopedProvider.of(new ServiceProvider(this, 1, 0));
        this.provider9 = ScopedProvider.of(new ServiceProvider(this, 9, 0));
        this.provider10 = ScopedProvider.of(new ServiceProvider(this, 10, 0));
        this.provider11 = ScopedProvider.of(new ServiceProvider(this, 11, 0));
        this.provider8 = ScopedProvider.of(new ServiceProvider(this, 8, 0));
        this.provider13 = ScopedProvider.of(new ServiceProvider(this, 13, 0));
        this.provider12 = ScopedProvider.of(new ServiceProvider(this, 12, 0));
    }

    @Override
    public Set getDisableFragmentGetContextFix() {
        // Touches FixedSet so its static state is initialized first.
        int tableSize = FixedSet.MAX_TABLE_SIZE;
        return ArrayFixedSet.EMPTY;
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each call returns a new builder bound to this same singleton component.
        return new RetainedComponentBuilder(this.self);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        return new CompositeDelegate(8, false);
    }
}
