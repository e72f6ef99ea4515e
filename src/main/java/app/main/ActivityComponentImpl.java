/*
 * Implements the activity-scoped component, holding the singleton and retained components it was
 * built from and handing them on to each child builder it creates. Every builder method returns a
 * new object per call, so nothing is cached at this level. getViewModelKeys names which view model
 * classes may be created, and getHiltInternalFactoryFactory pairs that key set with a fresh view
 * model builder so the default factory can look them up and build them.
 */
package app.main;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;

import java.util.Map;

public final class ActivityComponentImpl extends ActivityComponentBase {
    public final ActivityRetainedComponentImpl activityRetainedComponent;
    /**
     * self is the same object as this; fragmentComponentBuilder passes it on as the parent
     * activity component.
     */
    public final ActivityComponentImpl self = this;
    public final SingletonComponentImpl singletonComponent;

    public ActivityComponentImpl(SingletonComponentImpl singletonComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl) {
        this.singletonComponent = singletonComponentImpl;
        this.activityRetainedComponent = activityRetainedComponentImpl;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // A new key map and a new ViewModelComponentBuilderImpl are made on each call; the builder
        // receives the singleton and retained components but not this activity component.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilderImpl(this.singletonComponent, this.activityRetainedComponent));
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
        // The same ServiceViewComponentBuilder type also serves the service builder in
        // SingletonComponentImpl and the view-with-fragment builder in FragmentComponentImpl.
        return new ServiceViewComponentBuilder();
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        // Each fragment component gets all three parents; FragmentComponentImpl keeps the activity
        // one and forwards its view model factory requests to it.
        return new FragmentComponentBuilderImpl(this.singletonComponent, this.activityRetainedComponent, this.self);
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
        return new ViewModelComponentBuilderImpl(this.singletonComponent, this.activityRetainedComponent);
    }

    @Override
    public Map getViewModelKeys() {
        // 25 is the expected size and equals the number of put calls below; keep the two in step
        // when keys change.
        MapBuilder<String, Boolean> builder = MapBuilder.newMapBuilder(25);
        Boolean boolTrue = Boolean.TRUE;
        // The 25 keys are the 22 keys of ViewModelComponentImpl.getHiltViewModelMap plus the three
        // assisted keys of album.AlbumViewModel, GradientViewModel and FeedViewModel. Keys are the view
        // models' class names, which LazyClassKeyMap matches against Class.getName(). Every value is TRUE, so only the key set matters.
        builder.put("album.AlbumViewModel", boolTrue);
        builder.put("app.colorflow.GradientViewModel", boolTrue);
        builder.put("app.albums.SettingsViewModel", boolTrue);
        builder.put("app.colorflow.ConfigViewModel", boolTrue);
        builder.put("app.media2.MediaViewModel", boolTrue);
        builder.put("app.editor2.EditorViewModel", boolTrue);
        builder.put("app.design.ColorConfigViewModel", boolTrue);
        // A different key from album.AlbumViewModel above: that one is served by an assisted
        // factory, this one by provider5 in ViewModelComponentImpl.
        builder.put("app.album.AlbumViewModel", boolTrue);
        builder.put("app.viewmodel.SettingsViewModel", boolTrue);
        builder.put("app.sort.AlbumSortViewModel", boolTrue);
        builder.put("app.editor2.SettingsViewModel", boolTrue);
        builder.put("app.albums.AlbumsViewModel", boolTrue);
        builder.put("app.flow.SearchViewModel", boolTrue);
        builder.put("app.ui.viewmodel.StateViewModel", boolTrue);
        builder.put("app.albums.MediaViewModel", boolTrue);
        builder.put("app.media2.SortOrderViewModel", boolTrue);
        builder.put("app.album.ConfigViewModel", boolTrue);
        builder.put("app.flow.FeedViewModel", boolTrue);
        builder.put("app.preference.ConfigOptionsViewModel", boolTrue);
        builder.put("app.preference.PreferenceSettingsViewModel", boolTrue);
        builder.put("app.settings2.SettingsViewModel", boolTrue);
        builder.put("app.viewmodel.SharedViewModel", boolTrue);
        builder.put("app.viewmodel2.RepositoryViewModel", boolTrue);
        builder.put("app.editor2.RepositoryViewModel", boolTrue);
        builder.put("app.gif.MakeGifViewModel", boolTrue);
        // A key listed here but absent from both maps of ViewModelComponentImpl would have no
        // provider or factory to build it.
        return LazyClassKeyMap.of(builder.build());
    }
}
