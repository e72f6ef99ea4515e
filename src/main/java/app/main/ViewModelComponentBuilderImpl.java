/*
 * Builds a fresh ViewModelComponentImpl for each view model creation, filling its 25 provider
 * slots with mode-1 ServiceProviders that all share the singleton component. The factory must call
 * both setters and then build.
 */
package app.main;

import androidx.lifecycle.SavedStateHandle;


import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

/**
 * Builder for one view model creation. Both setters must run before build, which first checks each
 * value with Preconditions.checkBuilderRequirement.
 */
public final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
    public SavedStateHandle savedStateHandle;
    public final SingletonComponentImpl singletonComponent;
    public ViewModelLifecycle viewModelLifecycle;

    public ViewModelComponentBuilderImpl(SingletonComponentImpl singletonComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl) {
        this.singletonComponent = singletonComponentImpl;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
        // getClass() serves as a null check: a null handle throws NullPointerException here at the
        // setter rather than later in build.
        savedStateHandle.getClass();
        this.savedStateHandle = savedStateHandle;
        return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
        // Same null check as savedStateHandle, for the lifecycle.
        viewModelLifecycle.getClass();
        this.viewModelLifecycle = viewModelLifecycle;
        return this;
    }

    @Override
    public ViewModelComponent build() {
        // checkBuilderRequirement throws IllegalStateException naming the class when a setter was
        // never called, so calling build too early fails before any provider is made.
        Preconditions.checkBuilderRequirement(this.savedStateHandle, SavedStateHandle.class);
        Preconditions.checkBuilderRequirement(this.viewModelLifecycle, ViewModelLifecycle.class);
        // Providers 0 to 20 and 24 are bare mode-1 ServiceProviders, one for each of the 22 keys that
        // getHiltViewModelMap lists in the same order.
        ViewModelComponentImpl viewModelComponentImpl = new ViewModelComponentImpl();
        // Ids here run 0 to 24 in mode 1, while SingletonComponentImpl uses ids 0 to 13 in mode 0,
        // so an id alone does not identify a binding.
        viewModelComponentImpl.provider0 = new ServiceProvider(this.singletonComponent, 0, 1);
        viewModelComponentImpl.provider1 = new ServiceProvider(this.singletonComponent, 1, 1);
        viewModelComponentImpl.provider2 = new ServiceProvider(this.singletonComponent, 2, 1);
        viewModelComponentImpl.provider3 = new ServiceProvider(this.singletonComponent, 3, 1);
        viewModelComponentImpl.provider4 = new ServiceProvider(this.singletonComponent, 4, 1);
        viewModelComponentImpl.provider5 = new ServiceProvider(this.singletonComponent, 5, 1);
        viewModelComponentImpl.provider6 = new ServiceProvider(this.singletonComponent, 6, 1);
        viewModelComponentImpl.provider7 = new ServiceProvider(this.singletonComponent, 7, 1);
        viewModelComponentImpl.provider8 = new ServiceProvider(this.singletonComponent, 8, 1);
        viewModelComponentImpl.provider9 = new ServiceProvider(this.singletonComponent, 9, 1);
        viewModelComponentImpl.provider10 = new ServiceProvider(this.singletonComponent, 10, 1);
        viewModelComponentImpl.provider11 = new ServiceProvider(this.singletonComponent, 11, 1);
        viewModelComponentImpl.provider12 = new ServiceProvider(this.singletonComponent, 12, 1);
        viewModelComponentImpl.provider13 = new ServiceProvider(this.singletonComponent, 13, 1);
        viewModelComponentImpl.provider14 = new ServiceProvider(this.singletonComponent, 14, 1);
        viewModelComponentImpl.provider15 = new ServiceProvider(this.singletonComponent, 15, 1);
        viewModelComponentImpl.provider16 = new ServiceProvider(this.singletonComponent, 16, 1);
        viewModelComponentImpl.provider17 = new ServiceProvider(this.singletonComponent, 17, 1);
        viewModelComponentImpl.provider18 = new ServiceProvider(this.singletonComponent, 18, 1);
        viewModelComponentImpl.provider19 = new ServiceProvider(this.singletonComponent, 19, 1);
        viewModelComponentImpl.provider20 = new ServiceProvider(this.singletonComponent, 20, 1);
        // Ids 21 to 23 are the assisted factories, wrapped in SingleCheck.
        // getHiltViewModelAssistedMap pairs them with album.AlbumViewModel, GradientViewModel and
        // FeedViewModel.
        viewModelComponentImpl.provider21 = SingleCheck.provider(new ServiceProvider(this.singletonComponent, 21, 1));
        // SingleCheck caches the factory per component instance, so repeated
        // getHiltViewModelAssistedMap calls on one component return the same factory, while each
        // build starts new ones.
        viewModelComponentImpl.provider22 = SingleCheck.provider(new ServiceProvider(this.singletonComponent, 22, 1));
        viewModelComponentImpl.provider23 = SingleCheck.provider(new ServiceProvider(this.singletonComponent, 23, 1));
        // Id 24 is again a plain provider; it follows the assisted ids only in numbering and is
        // keyed to app.gif.MakeGifViewModel in getHiltViewModelMap.
        viewModelComponentImpl.provider24 = new ServiceProvider(this.singletonComponent, 24, 1);
        return viewModelComponentImpl;
    }
}
