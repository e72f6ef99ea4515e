/*
 * Builds the objects of the app's dependency graph from a pair of numbers. Kind 0 picks a
 * singleton-level dependency, such as DataStores, Room databases, the media repository, a
 * main-thread Handler or a MainScope. Any other kind picks a view model, and id selects the object
 * within either table. Each get call constructs a new object, pulling its inputs from the module's
 * other providers and the application context. An id outside a table throws an AssertionError
 * carrying that id.
 */
package app.main

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.room.Room
import app.async.MediaUtils
import app.bitmapcache.ActivityTracker
import app.cache.SettingsSerializer
import app.settings2.SettingsViewModel as AppSettingsViewModel
import app.core.DispatchingSerializer
import app.viewmodel2.RepositoryViewModel
import app.db.SchemaMigration
import app.design.ColorConfigViewModel
import app.colorflow.ConfigViewModel
import app.editor2.RepositoryViewModel as EditorRepoViewModel
import app.editor2.SettingsViewModel as EditorSettingsViewModel
import app.editor2.EditorViewModel
import app.albums.AlbumsViewModel
import app.albums.MediaViewModel as LocalMediaViewModel
import app.albums.SettingsViewModel
import app.media2.MediaViewModel
import app.media2.SortOrderViewModel
import app.media3.AppDataStores
import app.media3.MediaRepository
import app.media3.StickerSource
import app.model2.PermissionState
import app.album.AlbumViewModel
import app.preference.ConfigOptionsViewModel
import app.preference.PreferenceSettingsViewModel
import app.album.ConfigViewModel as UserConfigViewModel
import app.flow.SearchViewModel
import app.sort.AlbumSortViewModel
import app.settings.AlbumList
import app.settings.ColorList
import app.settings.CustomCanvasSizes
import app.settings.GallerySettings
import app.settings.HistoryMessage
import app.settings.LockSettings
import app.ui.viewmodel.StateViewModel
import app.viewmodel.SharedViewModel
import app.async.MediaStoreObserver
import com.brivinor.photoeditor.db.AppDatabase
import com.brivinor.photoeditor.db.StickerDatabase
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.Preconditions
import dagger.internal.Provider
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

// Kind 0 supplies the singleton-scoped dependencies, any other kind the view models.
class ServiceProvider(
    @JvmField val module: SingletonComponentImpl,
    val id: Int,
    val kind: Int,
) : Provider<Any> {
    /**
     * The kind and id are fixed at construction, so a given provider instance always builds the
     * same type of object.
     */
    override fun get(): Any = when (kind) {
        0 -> when (id) {
            0 -> ActivityTracker()
            // Bundles the module's six typed DataStores into one AppDataStores; later ids that
            // need settings receive all six through it.
            1 -> AppDataStores(
                module.userSettingsStore.get() as DataStore<GallerySettings>,
                module.searchHistoryStore.get() as DataStore<HistoryMessage>,
                module.lockerConfigStore.get() as DataStore<LockSettings>,
                module.privateAlbumsStore.get() as DataStore<AlbumList>,
                module.recommendColorsStore.get() as DataStore<ColorList>,
                module.customCanvasSizeStore.get() as DataStore<CustomCanvasSizes>,
            )
            2 -> {
                // Ids 2 to 7 each build one file-backed DataStore the same way: a
                // DataStoreFileSupplier with its own number resolves the file, and a serializer
                // specific to that store encodes it.
                val supplier = DataStoreFileSupplier(
                    ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule),
                    23,
                )
                DataStoreFactory.create(
                    serializer = DispatchingSerializer(7),
                    produceFile = { supplier() as File },
                ).also {
                    // checkNotNullFromProvides throws a NullPointerException if the built object
                    // is null, so a null never reaches dependents.
                    Preconditions.checkNotNullFromProvides(it)
                }
            }
            3 -> {
                val supplier2 = DataStoreFileSupplier(
                    ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule),
                    18,
                )
                DataStoreFactory.create(
                    serializer = DispatchingSerializer(6),
                    produceFile = { supplier2() as File },
                ).also {
                    Preconditions.checkNotNullFromProvides(it)
                }
            }
            4 -> {
                val supplier3 = DataStoreFileSupplier(
                    ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule),
                    19,
                )
                DataStoreFactory.create(
                    serializer = DispatchingSerializer(4),
                    produceFile = { supplier3() as File },
                ).also {
                    Preconditions.checkNotNullFromProvides(it)
                }
            }
            5 -> {
                val supplier4 = DataStoreFileSupplier(
                    ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule),
                    20,
                )
                DataStoreFactory.create(
                    serializer = DispatchingSerializer(5),
                    produceFile = { supplier4() as File },
                ).also {
                    Preconditions.checkNotNullFromProvides(it)
                }
            }
            6 -> {
                val supplier5 = DataStoreFileSupplier(
                    ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule),
                    22,
                )
                // Unlike ids 2 to 5 and 7, this store uses a SettingsSerializer that also receives
                // the application context.
                DataStoreFactory.create(
                    serializer = SettingsSerializer(
                        ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule),
                        1,
                    ),
                    produceFile = { supplier5() as File },
                ).also {
                    Preconditions.checkNotNullFromProvides(it)
                }
            }
            7 -> {
                val supplier6 = DataStoreFileSupplier(
                    ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule),
                    21,
                )
                DataStoreFactory.create(
                    serializer = DispatchingSerializer(3),
                    produceFile = { supplier6() as File },
                ).also {
                    Preconditions.checkNotNullFromProvides(it)
                }
            }
            // The repository gets a fresh MediaStoreObserver tied to the module's main-thread
            // Handler. It also takes the database, coroutine scope and AppDataStores from the
            // module's providers.
            8 -> MediaRepository(
                module.appDatabase.get() as AppDatabase,
                ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule),
                MediaStoreObserver(
                    module.mainHandler.get() as Handler,
                    ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule),
                ),
                module.coroutineScope.get() as CoroutineScope,
                module.appDataStores.get() as AppDataStores,
            )
            // Room applies the migrations as a chain; for example, a version 2 database goes
            // through 2→3, 3→4 and 4→5. A stored version with no path to the current schema makes
            // Room fail when it opens the database.
            9 -> Room.databaseBuilder(
                ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule),
                AppDatabase::class.java,
                "photo_editor_db",
            ).addMigrations(
                SchemaMigration(1, 2, 7),
                SchemaMigration(2, 3, 8),
                SchemaMigration(3, 4, 9),
                SchemaMigration(4, 5, 10),
            ).build().also {
                Preconditions.checkNotNullFromProvides(it)
            }
            // Bound to the main looper, so work posted to this Handler runs on the UI thread.
            10 -> Handler(Looper.getMainLooper())
            // MainScope combines a SupervisorJob with Dispatchers.Main, so one failing child
            // coroutine does not cancel its siblings.
            11 -> MainScope()
            12 -> StickerSource(
                ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule),
                module.stickerDatabase.get() as StickerDatabase,
            )
            // On first creation Room copies the prepackaged sticker/local_sticker.db asset as the
            // database file; no migrations are registered for this database.
            13 -> Room.databaseBuilder(
                ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule),
                StickerDatabase::class.java,
                "local_sticker",
            ).createFromAsset("sticker/local_sticker.db").build().also {
                Preconditions.checkNotNullFromProvides(it)
            }
            else -> throw AssertionError(id)
        }
        else -> when (id) {
            // From here, id picks a view model. Constructor arguments come from the module's
            // providers, and a few also take the application context.
            0 -> SettingsViewModel(module.mediaRepository.get() as MediaRepository)
            1 -> ConfigViewModel(module.appDataStores.get() as AppDataStores)
            2 -> MediaViewModel(
                module.mediaRepository.get() as MediaRepository,
                module.appDataStores.get() as AppDataStores,
            )
            3 -> EditorViewModel(
                module.mediaRepository.get() as MediaRepository,
                module.stickerSource.get() as StickerSource,
                ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule),
                module.appDataStores.get() as AppDataStores,
            )
            4 -> ColorConfigViewModel(
                module.mediaRepository.get() as MediaRepository,
                module.appDataStores.get() as AppDataStores,
                module.stickerSource.get() as StickerSource,
            )
            5 -> AlbumViewModel(
                module.mediaRepository.get() as MediaRepository,
                module.appDataStores.get() as AppDataStores,
            )
            6 -> app.viewmodel.SettingsViewModel(
                module.mediaRepository.get() as MediaRepository,
                module.appDataStores.get() as AppDataStores,
            )
            7 -> {
                val stores = module.appDataStores.get() as AppDataStores
                AlbumSortViewModel(
                    module.mediaRepository.get() as MediaRepository,
                    stores,
                )
            }
            8 -> EditorSettingsViewModel(
                module.mediaRepository.get() as MediaRepository,
            )
            9 -> AlbumsViewModel()
            10 -> SearchViewModel(
                module.mediaRepository.get() as MediaRepository,
            )
            11 -> StateViewModel(
                module.mediaRepository.get() as MediaRepository,
            )
            12 -> LocalMediaViewModel(
                ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule),
                module.mediaRepository.get() as MediaRepository,
                module.appDataStores.get() as AppDataStores,
            )
            13 -> SortOrderViewModel(
                module.mediaRepository.get() as MediaRepository,
                module.appDataStores.get() as AppDataStores,
            )
            14 -> UserConfigViewModel(module.appDataStores.get() as AppDataStores)
            15 -> ConfigOptionsViewModel(module.appDataStores.get() as AppDataStores)
            16 -> PreferenceSettingsViewModel(module.appDataStores.get() as AppDataStores)
            17 -> AppSettingsViewModel(
                module.appDataStores.get() as AppDataStores,
                ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule),
            )
            18 -> {
                // The context is used only for the permission check that decides whether to
                // refresh.
                val context =
                    ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule)
                val repository = module.mediaRepository.get() as MediaRepository
                module.appDataStores.get() as AppDataStores
                module.lifecycleCallbacks.get() as Application.ActivityLifecycleCallbacks
                // The refresh is called on the repository; the SharedViewModel itself is built
                // with no arguments.
                SharedViewModel().also {
                    // Loads media right away unless the permission was denied.
                    if (MediaUtils.getPermissionState(context) != PermissionState.Denied) {
                        repository.refresh()
                    }
                }
            }
            19 -> RepositoryViewModel(module.mediaRepository.get() as MediaRepository)
            20 -> EditorRepoViewModel(module.mediaRepository.get() as MediaRepository)
            // Ids 21 to 23 hand this provider itself to the object they build.
            21 -> ViewModelCreator(this)
            22 -> SingletonProviderHolder(this)
            23 -> ModelCreator(this)
            24 -> app.gif.MakeGifViewModel(
                module.mediaRepository.get() as MediaRepository,
                module.appDataStores.get() as AppDataStores,
            )
            else -> throw AssertionError(id)
        }
    }
}
