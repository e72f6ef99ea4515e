package app.main;

import app.bridge.MultiTypeAdapter;
import app.collect.CollectChecks;
import app.collect.FixedMap;
import app.collect.MapBuilder;
import app.inject.ClassNameMap;

import com.google.android.gms.internal.ads.Dd;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import java.util.Map;

/**
 * Activity-level component. It keeps its singleton and retained parents so that the view model,
 * fragment and view builders it hands out stay in the same graph.
 */
public final class ActivityComponentImpl extends ActivityComponentBase {
    public final ActivityRetainedComponentImpl activityRetainedComponent;
    public final ActivityComponentImpl self = this;
    public final SingletonComponentImpl singletonComponent;

    public ActivityComponentImpl(SingletonComponentImpl singletonComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl) {
        this.singletonComponent = singletonComponentImpl;
        this.activityRetainedComponent = activityRetainedComponentImpl;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Each call creates a new ViewModelComponentBuilderImpl, so separate view model creations
        // never share one builder's state.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilderImpl(this.singletonComponent, this.activityRetainedComponent));
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
        return new MultiTypeAdapter(9, false);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        return new Dd(this.singletonComponent, this.activityRetainedComponent, this.self);
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
        return new ViewModelComponentBuilderImpl(this.singletonComponent, this.activityRetainedComponent);
    }

    @Override
    public Map getViewModelKeys() {
        // 24 is the expected size and equals the number of put calls below; keep the two in step
        // when keys change.
        CollectChecks.checkNonNegative(24, "expectedSize");
        MapBuilder builder = new MapBuilder(24);
        Boolean boolTrue = Boolean.TRUE;
        // The 24 keys are the 21 keys of ViewModelComponentImpl.getHiltViewModelMap plus the three
        // assisted keys v3.K, M3.e and V3.k. Every value is TRUE, so only the key set matters.
        builder.put("v3.K", boolTrue);
        builder.put("M3.e", boolTrue);
        builder.put("o4.q", boolTrue);
        builder.put("M3.h", boolTrue);
        builder.put("k4.q", boolTrue);
        builder.put("D3.s", boolTrue);
        builder.put("M3.s", boolTrue);
        builder.put("Z3.h", boolTrue);
        builder.put("d4.t", boolTrue);
        builder.put("R3.c", boolTrue);
        builder.put("D3.z", boolTrue);
        builder.put("o4.u", boolTrue);
        builder.put("V3.h", boolTrue);
        builder.put("h4.c", boolTrue);
        builder.put("o4.L", boolTrue);
        builder.put("k4.s", boolTrue);
        builder.put("Z3.j", boolTrue);
        builder.put("V3.k", boolTrue);
        builder.put("Z3.o", boolTrue);
        builder.put("Z3.v", boolTrue);
        builder.put("r4.g", boolTrue);
        builder.put("d4.u", boolTrue);
        builder.put("z4.b", boolTrue);
        builder.put("D3.C", boolTrue);
        FixedMap keys = builder.build();
        return new ClassNameMap(keys);
    }
}
