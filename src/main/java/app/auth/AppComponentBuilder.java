/*
 * Builds the RuntimeComponent object graph from a Context: it wires providers into the component's
 * fields, then combines them into a ScheduleMapper, a ConstraintsFactory and a SchedulerFactory
 * and stores the result as runtimeProvider. The context field must be set before build is called,
 * and each call creates a new component with new providers. Several providers are built from
 * fields already stored on the component, so the assignments must keep their order.
 */
package app.auth;

import android.content.Context;

import app.inject.CachedProvider;
import app.providers.IndexedProvider;
import app.providers.PairedProvider;
import app.runtime.CompositeFactory;
import app.runtime.DefaultInstance;
import app.runtime.IndexedFactory;
import app.runtime.RuntimeComponent;
import app.scheduling.ScheduleMapper;
import app.upload.ConstraintsFactory;
import app.upload.SchedulerFactory;

public final class AppComponentBuilder {
    public Context context;

    public AppComponentBuilder() {}

    /**
     * Throws IllegalStateException with the message "android.content.Context must be set" while
     * context is still null; otherwise returns the fully wired component.
     */
    public RuntimeComponent build() {
        RuntimeComponent component;
        if (context != null) {
            component = new RuntimeComponent();
            component.baseProvider = CachedProvider.of(DefaultInstance.INSTANCE);
            IndexedProvider contextProvider = new IndexedProvider(context, 3);
            component.contextFactory = contextProvider;
            PairedProvider schedulingDelegateProvider = new PairedProvider(
                    contextProvider, new IndexedProvider(contextProvider, 2), 1);
            component.delegateProvider = CachedProvider.of(schedulingDelegateProvider);
            // The component's contextFactory is read back here, so it must already be assigned;
            // fieldFactory is read back the same way for storeFactory below.
            IndexedProvider moduleProvider = component.contextFactory;
            component.fieldFactory = new IndexedProvider(moduleProvider, 1);
            IndexedProvider androidFactoryProvider = new IndexedProvider(moduleProvider, 0);
            component.androidFactoryProvider = CachedProvider.of(androidFactoryProvider);
            IndexedProvider fieldProvider = component.fieldFactory;
            PairedProvider storeFactory = new PairedProvider(fieldProvider, component.androidFactoryProvider, 0);
            component.storeProvider = CachedProvider.of(storeFactory);
            // One CompositeFactory instance is shared by the mapper, the constraints factory and
            // the scheduler factory, and storeProvider is passed several times over to each of
            // them.
            CompositeFactory factory = new CompositeFactory(
                    component.contextFactory,
                    component.storeProvider,
                    new IndexedFactory(1),
                    1);
            ScheduleMapper mapper = new ScheduleMapper(
                    component.baseProvider,
                    component.delegateProvider,
                    factory,
                    component.storeProvider,
                    component.storeProvider);
            ConstraintsFactory constraintsFactory = new ConstraintsFactory(
                    component.contextFactory,
                    component.delegateProvider,
                    component.storeProvider,
                    factory,
                    component.baseProvider,
                    component.storeProvider,
                    component.storeProvider);
            SchedulerFactory schedulerFactory = new SchedulerFactory(component.baseProvider, component.storeProvider,
                    factory, component.storeProvider);
            // The three parts are joined in a second CompositeFactory, and runtimeProvider is the
            // last field set.
            component.runtimeProvider = CachedProvider.of(
                    new CompositeFactory(mapper, constraintsFactory, schedulerFactory, 0));
            return component;
        }
        throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
    }
}
