/*
 * Hands the app's singleton component to a new activity-retained component, in two calls:
 * savedStateHandleHolder first, then build, which refuses to run until the holder is set.
 */
package app.main;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.Preconditions;

/**
 * Builds the retained component of one activity; the holder is required but, as no binding reads
 * it, only checked.
 */
public final class RetainedComponentBuilder implements ActivityRetainedComponentBuilder {
    /**
     * Passed unchanged into each component built here, so they all share one singleton graph.
     */
    public final SingletonComponentImpl singletonComponent;
    public SavedStateHandleHolder savedStateHandleHolder;

    public RetainedComponentBuilder(SingletonComponentImpl singletonComponentImpl) {
        this.singletonComponent = singletonComponentImpl;
    }

    @Override
    public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
        // A null holder fails here, at the setter, not later at build.
        this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
        return this;
    }

    @Override
    public ActivityRetainedComponent build() {
        Preconditions.checkBuilderRequirement(this.savedStateHandleHolder, SavedStateHandleHolder.class);
        // Each build call makes a new component.
        return new ActivityRetainedComponentImpl(this.singletonComponent);
    }
}
