package app.main;

import android.app.Service;
import android.view.View;

import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.internal.Preconditions;

/**
 * One builder for the service, view and view-with-fragment components, which all are the empty
 * ServiceViewComponentImpl; the bound service or view is required but read by no binding.
 */
public final class ServiceViewComponentBuilder implements ServiceComponentBuilder, ViewComponentBuilder, ViewWithFragmentComponentBuilder {
    public Object instance;

    @Override
    public ServiceViewComponentBuilder service(Service service) {
        this.instance = Preconditions.checkNotNull(service);
        return this;
    }

    @Override
    public ServiceViewComponentBuilder view(View view) {
        this.instance = Preconditions.checkNotNull(view);
        return this;
    }

    @Override
    public ServiceViewComponentImpl build() {
        Preconditions.checkBuilderRequirement(this.instance, Object.class);
        return new ServiceViewComponentImpl();
    }
}
