package app.main;

import app.inject.Provider2;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;

/**
 * Delegates to Hilt's lifecycle factory; ActivityRetainedComponentImpl wraps it in ScopedProvider
 * rather than calling it directly.
 */
public final class ActivityRetainedLifecycleProvider implements Provider2 {
    @Override
    public Object get() {
        return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
    }
}
