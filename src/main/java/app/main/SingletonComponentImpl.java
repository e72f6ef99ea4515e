/*
 * Holds the application context module and one cached provider per app-wide dependency, and
 * creates builders for the retained and service child components. Other classes read the provider
 * fields directly; HiltBaseApplication, for example, takes lifecycleCallbacks and appDataStores
 * when the application starts. Child components receive this object so they reach the same single
 * instances.
 */
package app.main;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import java.util.Collections;
import java.util.Set;

/**
 * Application-wide component. Each provider is ServiceProvider(this, N, 0) wrapped in
 * DoubleCheck, where N is the id that ServiceProvider builds under the provider's name.
 */
public final class SingletonComponentImpl extends SingletonComponentBase {
    public final ApplicationContextModule applicationContextModule;
    public final Provider lifecycleCallbacks;
    public final Provider appDataStores;
    public final Provider userSettingsStore;
    public final Provider searchHistoryStore;
    public final Provider lockerConfigStore;
    public final Provider privateAlbumsStore;
    public final Provider recommendColorsStore;
    public final Provider customCanvasSizeStore;
    public final Provider mediaRepository;
    public final Provider appDatabase;
    public final Provider mainHandler;
    public final Provider coroutineScope;
    public final Provider stickerSource;
    public final Provider stickerDatabase;
    /**
     * self is this; retainedComponentBuilder passes it to each new RetainedComponentBuilder.
     */
    public final SingletonComponentImpl self = this;

    public SingletonComponentImpl(ApplicationContextModule applicationContextModule) {
        this.applicationContextModule = applicationContextModule;
        // Fields are assigned out of id order (1 after 2 to 7, 8 after 9 to 11, 13 before 12), but
        // each field gets its own id, so a new provider needs an unused id that matches its field.
        this.lifecycleCallbacks = DoubleCheck.provider(new ServiceProvider(this, 0, 0));
        this.userSettingsStore = DoubleCheck.provider(new ServiceProvider(this, 2, 0));
        this.searchHistoryStore = DoubleCheck.provider(new ServiceProvider(this, 3, 0));
        this.lockerConfigStore = DoubleCheck.provider(new ServiceProvider(this, 4, 0));
        this.privateAlbumsStore = DoubleCheck.provider(new ServiceProvider(this, 5, 0));
        this.recommendColorsStore = DoubleCheck.provider(new ServiceProvider(this, 6, 0));
        this.customCanvasSizeStore = DoubleCheck.provider(new ServiceProvider(this, 7, 0));
        this.appDataStores = DoubleCheck.provider(new ServiceProvider(this, 1, 0));
        this.appDatabase = DoubleCheck.provider(new ServiceProvider(this, 9, 0));
        this.mainHandler = DoubleCheck.provider(new ServiceProvider(this, 10, 0));
        this.coroutineScope = DoubleCheck.provider(new ServiceProvider(this, 11, 0));
        this.mediaRepository = DoubleCheck.provider(new ServiceProvider(this, 8, 0));
        this.stickerDatabase = DoubleCheck.provider(new ServiceProvider(this, 13, 0));
        this.stickerSource = DoubleCheck.provider(new ServiceProvider(this, 12, 0));
    }

    @Override
    public Set getDisableFragmentGetContextFix() {
        return Collections.emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new RetainedComponentBuilder(this.self);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        // Services get the same memberless builder type that activities use for views.
        return new ServiceViewComponentBuilder();
    }
}
