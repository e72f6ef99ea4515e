/*
 * Holds the providers of one view model component and exposes them as the two maps the view model
 * factory looks up by class name: plain providers that build a view model directly, and assisted
 * factories that need a caller argument. Both maps are rebuilt on each call and wrapped with
 * LazyClassKeyMap. Fields are declared in text order of their names, so provider10 comes before
 * provider2; the number in each name, not the declaration order, matches the id given in build.
 */
package app.main;

import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;

/**
 * All 25 provider fields are assigned by ViewModelComponentBuilderImpl.build right after
 * construction; the map methods expect every one of them set.
 */
public final class ViewModelComponentImpl extends ViewModelComponentBase {
    public ServiceProvider provider0;
    public ServiceProvider provider1;
    public ServiceProvider provider10;
    public ServiceProvider provider11;
    public ServiceProvider provider12;
    public ServiceProvider provider13;
    public ServiceProvider provider14;
    public ServiceProvider provider15;
    public ServiceProvider provider16;
    public ServiceProvider provider17;
    public ServiceProvider provider18;
    public ServiceProvider provider19;
    public ServiceProvider provider2;
    public ServiceProvider provider20;
    /**
     * The three assisted slots are typed as plain Provider because build stores SingleCheck
     * wrappers in them, not ServiceProvider instances.
     */
    public Provider provider21;
    public Provider provider22;
    public Provider provider23;
    public ServiceProvider provider24;
    public ServiceProvider provider3;
    public ServiceProvider provider4;
    public ServiceProvider provider5;
    public ServiceProvider provider6;
    public ServiceProvider provider7;
    public ServiceProvider provider8;
    public ServiceProvider provider9;

    @Override
    public Map getHiltViewModelMap() {
        // 22 equals the put calls below: the key set of ActivityComponentImpl.getViewModelKeys
        // minus the three assisted keys.
        MapBuilder<String, Object> builder = MapBuilder.newMapBuilder(22);
        builder.put("app.albums.SettingsViewModel", this.provider0);
        builder.put("app.colorflow.ConfigViewModel", this.provider1);
        builder.put("app.media2.MediaViewModel", this.provider2);
        builder.put("app.editor2.EditorViewModel", this.provider3);
        builder.put("app.design.ColorConfigViewModel", this.provider4);
        builder.put("app.album.AlbumViewModel", this.provider5);
        builder.put("app.viewmodel.SettingsViewModel", this.provider6);
        builder.put("app.sort.AlbumSortViewModel", this.provider7);
        builder.put("app.editor2.SettingsViewModel", this.provider8);
        builder.put("app.albums.AlbumsViewModel", this.provider9);
        builder.put("app.flow.SearchViewModel", this.provider10);
        builder.put("app.ui.viewmodel.StateViewModel", this.provider11);
        builder.put("app.albums.MediaViewModel", this.provider12);
        builder.put("app.media2.SortOrderViewModel", this.provider13);
        builder.put("app.album.ConfigViewModel", this.provider14);
        builder.put("app.preference.ConfigOptionsViewModel", this.provider15);
        builder.put("app.preference.PreferenceSettingsViewModel", this.provider16);
        builder.put("app.settings2.SettingsViewModel", this.provider17);
        builder.put("app.viewmodel.SharedViewModel", this.provider18);
        builder.put("app.viewmodel2.RepositoryViewModel", this.provider19);
        builder.put("app.editor2.RepositoryViewModel", this.provider20);
        // provider24 follows provider20 here because ids 21 to 23 belong to the assisted map.
        builder.put("app.gif.MakeGifViewModel", this.provider24);
        return LazyClassKeyMap.of(builder.build());
    }

    @Override
    public Map getHiltViewModelAssistedMap() {
        // Unlike getHiltViewModelMap, this map holds the factory objects themselves, so each
        // assisted provider's get runs here, when the map is built.
        MapBuilder<String, Object> factories = MapBuilder.newMapBuilder(3);
        // checkNotNull throws NullPointerException with the key as message if a factory provider
        // returns null, so a broken binding fails when the map is built rather than when the view
        // model is requested.
        factories.put("album.AlbumViewModel", Preconditions.checkNotNull(this.provider21.get(), "album.AlbumViewModel"));
        factories.put("app.colorflow.GradientViewModel", Preconditions.checkNotNull(this.provider22.get(), "app.colorflow.GradientViewModel"));
        factories.put("app.flow.FeedViewModel", Preconditions.checkNotNull(this.provider23.get(), "app.flow.FeedViewModel"));
        return LazyClassKeyMap.of(factories.build());
    }
}
