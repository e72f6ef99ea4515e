/*
 * Hosts the main screen: a view pager of tabs under a bottom navigation bar, a search bar with its
 * search panel, and two sets of bars that toggleBars swaps between, the normal app bar and the
 * selection top and bottom bars. Setup runs through overrides of the base activity's hooks:
 * enableEdgeToEdge, setupViews, setupListeners and observeFlows, with flow collection handed to
 * small job objects. Menu titles and popup type codes are routed to view model jobs, dialogs,
 * other activities, or the album list fragment on the current page, which is found by the pager
 * tag "f" plus the page index. AlbumNameDialog instances report back through formatItem, which
 * validates a name, and onItemUpdated, which acts on it, both keyed by an integer code. Shared
 * state is barsHidden, bottomBarHeight and the activity-scoped SettingsViewModel.
 */
package com.brivinor.photoeditor.ui.main

import app.storage.*
import app.editor.ui.BottomMenuAdapter
import adapters.MainPagerAdapter
import ads.rewarded.RewardedInterstitialAdManager
import app.album3.AlbumGroupSheet
import app.album3.AlbumNameDialog
import app.album3.ItemListener
import album.ui.AlbumAdapter
import app.gallery.album.AlbumMenuFactory
import app.album.coroutines.AlbumListFragment
import app.album.coroutines.AlbumsMenuHandler
import app.analytics.AnalyticsLogger
import android.app.SharedElementCallback
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.graphics.Insets
import androidx.core.graphics.drawable.toDrawable
import androidx.core.os.BundleCompat
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.compat2.CompositeDelegate
import app.editor.views.ClickHandler
import com.google.android.material.color.DynamicColors
import com.google.android.material.color.MaterialColors
import com.jeremyliao.liveeventbus.LiveEventBus
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.base.BaseApplication
import com.brivinor.photoeditor.ui.list.MediaListActivity
import com.brivinor.photoeditor.ui.list.SelectMediasActivity
import com.brivinor.photoeditor.ui.setting.SettingsActivity
import com.brivinor.photoeditor.ui.trash.TrashActivity
import app.ui.launchRepeatedOnStarted
import app.ui.launchWithLifecycle
import dagger.hilt.android.AndroidEntryPoint
import app.binding.ActivityMainBinding
import app.binding.FragmentPhotosBinding
import app.dialog.MessageDialogFragment
import app.event.ContentUriEvent
import app.ui2.DialogHolder
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt
import kotlin.reflect.KClass
import kotlinx.coroutines.launch
import app.logging.Logger
import app.photoeditor.main.ActivityStateCollector
import app.photoeditor.main.CollectPrimaryJob
import app.photoeditor.main.CollectQuaternaryJob
import app.photoeditor.main.CollectSecondaryJob
import app.photoeditor.main.CollectStateJob
import app.photoeditor.main.CollectTertiaryJob
import app.photoeditor.main.MainActivityRunnable
import mainpage.MainBaseActivity
import app.photoeditor.main.MainCallback
import app.photoeditor.main.MainLazyFactory
import app.photoeditor.main.MainMenuListener
import app.photoeditor.main.SaveDataStoreJob
import app.photoeditor.main.ReadyDelayCoroutine
import app.photoeditor.main.SharedElementMapper
import app.photoeditor.main.StartupDataCollector
import com.brivinor.photoeditor.view.behavior.ScrollAwareSearchBarBehavior
import mapping.AlbumItemMapper
import app.album2.MenuItemData
import app.model2.AlbumBucket
import app.model2.AlbumGroup
import app.model2.FileEntry
import app.model2.FileMediaItem
import observers.SaveObserver
import app.ui.layout.AppUpdateHelper
import app.ui.layout.MainBindingHolder
import app.ui.layout.ScrollRunnable
import app.ui.layout.SearchPanelController
import app.gallery.delete.PhotosFragment
import app.gallery.delete.PhotosScrollTask
import app.image.PopupMenuWindow
import app.async.DelegateLambda
import app.storage.MmkvStore
import app.media.collect.SharedElementPreDrawListener
import app.async.ColorHelper
import app.cache.AlbumMediaFiles
import utils.ShareHelper
import viewmodel.EmptyTrashJob
import viewmodel.ExportZipJob
import viewmodel.GroupByDayJob
import viewmodel.GroupByMonthJob
import viewmodel.SelectAllJob
import app.viewmodel.SettingsViewModel
import viewmodel.SortByDateJob
import viewmodel.SortByNameJob
import viewmodel.SortBySizeJob

/**
 * Hilt entry point; onFragmentAttached makes this activity the listener of every AlbumNameDialog
 * that attaches to it, so those dialogs call back into formatItem, onItemUpdated and onFinished.
 */
@AndroidEntryPoint
class MainActivity: MainBaseActivity<ActivityMainBinding>(), ItemListener, View.OnClickListener {
    /**
     * True while the selection top and bottom bars are shown and the app bar is faded out. Only
     * toggleBars flips it, and handleBackPressed, onRefreshRequested and adjustBottomBar read it
     * to decide whether to toggle back.
     */
    var barsHidden = false
    var isReady = false
    /**
     * Measured height of the bottom navigation in pixels, set by updateBarHeights and 0 until
     * then; toggleBars uses it as the translation that parks the selection bottom bar just below
     * the screen.
     */
    var bottomBarHeight = 0
    /**
     * Created in setupViews and stays null before then; onActivityReenter uses it to scroll the
     * search results back to the returned position.
     */
    var transitionHelper: SearchPanelController? = null
    /**
     * Set in enableEdgeToEdge; setupViews later gives it a keep-on-screen condition, so the splash
     * must be installed before setupViews runs.
     */
    var splashScreen: SplashScreen? = null
    /**
     * Created in setupViews; onDestroy unregisters it and drops the reference.
     */
    var backHandler: AppUpdateHelper? = null
    val hasStarted = AtomicBoolean(false)
    /**
     * Each lazy value comes from MainLazyFactory with its own code. The casts here and at the use
     * sites fix the type, for example pagerHelper is read as MainBindingHolder and dialogHolder as
     * DialogHolder.
     */
    val lazyHelper = lazy(MainLazyFactory(this, 1) as () -> ScrollAwareSearchBarBehavior)
    val pagerHelper = lazy(MainLazyFactory(this, 2))
    /**
     * Activity-scoped view model; the sort, group, export and trash jobs run in its
     * viewModelScope, which lasts across configuration changes rather than ending with this
     * activity instance.
     */
    val viewModel: SettingsViewModel by viewModels()
    @JvmField val dialogHolder = lazy(MainLazyFactory(this, 3))
    /**
     * The bottom menu list shows firstAdapter on tab DEFAULT_TAB and secondAdapter on any other
     * tab; see setupViews and onRestoreInstanceState.
     */
    val firstAdapter = lazy(MainLazyFactory(this, 4) as () -> BottomMenuAdapter)
    val secondAdapter = lazy(MainLazyFactory(this, 5) as () -> BottomMenuAdapter)

    init {
        // Registering during construction meets the Activity Result API's rule that registration
        // happen before the activity reaches STARTED; results are delivered to DelegateLambda with
        // code 21.
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), DelegateLambda(this, 21))
    }

    /**
     * Installed as the exit shared-element callback in setupListeners; onDestroy nulls this field
     * and also clears the registration.
     */
    var sharedElementCallback: SharedElementMapper? = SharedElementMapper(this, 0)
    /**
     * Handed to the update helper as its pendingNavigation in setupViews.
     */
    val updateCallback = CompositeDelegate(this, 16)

    /**
     * Back is handled in priority order: an open search view is closed first; otherwise, if the
     * selection bars are shown, they are swapped back for the normal bars; only when neither
     * applies does the activity finish with its exit transition.
     */
    override fun handleBackPressed() {
        if (binding.searchView.isShowing) {
            binding.searchView.hide()
        }else {
            if (barsHidden) {
                toggleBars()
            }else {
                supportFinishAfterTransition()
            }
        }
    }

    companion object {
        /**
         * Page index used when saved state has no CURRENT_TAB entry; this tab also selects
         * firstAdapter for the bottom menu list.
         */
        const val DEFAULT_TAB = 0
    }

    override fun isLockerEnabled(): Boolean =
        false

    /**
     * The enabled argument is never read: the splash screen is installed first, dynamic colors
     * apply only after the application has finished initializing, and super always receives false.
     */
    override fun enableEdgeToEdge(enabled: Boolean) {
        splashScreen = installSplashScreen()
        var isInit = false
        val app = application
        // isInit stays false unless the application is a BaseApplication whose initialized flag is
        // set, so on an uninitialized start the window keeps its theme background.
        if (app is BaseApplication) {
            isInit = app.initialized
        }
        Logger.log("MainActivity installSplashScreen, $isInit")
        if (isInit) {
            // Applies a dynamic color palette
            DynamicColors.applyToActivityIfAvailable(this)
            // The surface color is resolved after dynamic colors are applied, so it picks up the
            // dynamic palette; TRANSPARENT is the fallback when the attribute cannot be resolved.
            val surfaceColor = MaterialColors.getColor(
                this,
                com.google.android.material.R.attr.colorSurface,
                Color.TRANSPARENT
            )
            // The window background is set to the same surface color, so areas the content does
            // not cover match the themed surface.
            window.setBackgroundDrawable(surfaceColor.toDrawable())
        }
        // false is passed here whatever value this method was called with.
        super.enableEdgeToEdge(false)
        // Window.navigationBarColor is deprecated from API 35 on, so the navigation bar is tinted
        // with the surface-container color only below that level.
        if (Build.VERSION.SDK_INT < 35) {
            val surfaceColor = MaterialColors.getColor(
                this,
                com.google.android.material.R.attr.colorSurfaceContainer,
                Color.TRANSPARENT
            )

            window.navigationBarColor = surfaceColor
        }
        // Logged on every call of this hook, so each new activity instance produces another
        // open_app event.
        AnalyticsLogger.getInstance().logEvent("open_app", null)
    }

    /**
     * User swipes on the pager are turned off, so pages change through the bottom navigation
     * listener (MainMenuListener code 2) or through code that sets the page.
     */
    override fun setupViews() {
        binding.viewPager.adapter = MainPagerAdapter(this)
        binding.viewPager.isUserInputEnabled = false
        binding.bottomNavigation.setOnItemSelectedListener(
            MainMenuListener(this, 2)
        )
        // The ad manager singleton is given only a weak reference to the application context
        // before it starts loading an ad.
        val adManager = RewardedInterstitialAdManager.getInstance()
        adManager.contextRef = WeakReference(applicationContext)
        adManager.loadAd()
        transitionHelper = SearchPanelController(
            this,
            binding.searchView,
            viewModel,
            binding.searchPanel
        )
        binding.appBarLayout.background = ColorHelper.createSurfaceGradient(this)
        // On the first pass the bars are usually not yet measured; updateBarHeights then posts
        // itself again and finishes on a later pass.
        updateBarHeights()
        // pendingNavigation is set before requestUpdate(true) is called, so the callback is
        // already in place for whatever the request triggers.
        val updateHelper = AppUpdateHelper(this, true)
        backHandler = updateHelper
        updateHelper.pendingNavigation = updateCallback
        backHandler?.requestUpdate(true)
        // The splash stays up for as long as the condition from MainMenuListener code 1 holds;
        // ReadyDelayCoroutine is launched next in lifecycleScope.
        splashScreen?.setKeepOnScreenCondition(MainMenuListener(this, 1))
        lifecycleScope.launch { ReadyDelayCoroutine(this@MainActivity)() }
        launchWithLifecycle(this) { StartupDataCollector(this)() }
        // The bottom menu list starts on firstAdapter, matching DEFAULT_TAB;
        // onRestoreInstanceState may replace it.
        binding.bottomMenuList.adapter = firstAdapter.value as BottomMenuAdapter
        initialStateSetup()
    }

    override fun setupListeners() {
        // The base listeners are installed before the top bar and search bar menus are wired to
        // MainMenuListener codes 0 and 3.
        super.setupListeners()
        binding.searchBar.setOnMenuItemClickListener(
            MainMenuListener(this, 3)
        )
        binding.topAppBar.apply {
            setNavigationOnClickListener(ClickHandler(this@MainActivity, 19))
            setOnMenuItemClickListener(
                MainMenuListener(this@MainActivity, 0)
            )
        }
        // Pairs with onDestroy, which clears this callback again.
        setExitSharedElementCallback(sharedElementCallback)
    }

    /**
     * Five collectors are launched through launchWithLifecycle; CollectPrimaryJob alone goes
     * through launchRepeatedOnStarted. ContentUriEvent posts are observed with this activity as
     * the lifecycle owner and handled by SaveObserver code 3.
     */
    override fun observeFlows() {
        launchWithLifecycle(this) { ActivityStateCollector(this)() }
        launchRepeatedOnStarted(this) { CollectPrimaryJob(this)() }
        launchWithLifecycle(this) { CollectSecondaryJob(this)() }
        launchWithLifecycle(this) { CollectTertiaryJob(this)() }
        launchWithLifecycle(this) { CollectQuaternaryJob(this)() }
        launchWithLifecycle(this) { CollectStateJob(this)() }
        LiveEventBus.get(ContentUriEvent::class.java).observe(this, SaveObserver(this, 3))
    }

    /**
     * The listener is assigned on attach rather than when the dialog is shown, so any
     * AlbumNameDialog that attaches to this activity reports back here; other fragment types are
     * ignored.
     */
    override fun onFragmentAttached(fragment: Fragment) {
        if (fragment is AlbumNameDialog) {
            fragment.listener = this
        }
    }

    /**
     * The top inset pads both top bars and the bottom inset pads both bottom bars, so either set
     * clears the system bars whichever one toggleBars is showing.
     */
    override fun applyInsets(insets: Insets) {
        binding.appBarLayout.apply {
            updatePadding(top = insets.top)
        }
        binding.selectionTopBar.apply {
            updatePadding(top = insets.top)
        }
        binding.bottomNavigation.apply {
            updatePadding(bottom = insets.bottom)
        }
        binding.selectionBottomBar.apply {
            updatePadding(bottom = insets.bottom)
        }
    }

    /**
     * Both reload hooks do the same thing: a full view model refresh.
     */
    override fun reloadMedia() {
        viewModel.refresh()
    }

    override fun reloadAll() {
        viewModel.refresh()
    }

    /**
     * Asked for by the view model's primary events (SettingsViewModel.reload): a page's long press asks for selection
     * mode (SettingsViewModel.startSelection), and a page that has run an action asks to leave it; a page's reload
     * outside selection mode (after a new group, say) leaves the bars as they are.
     */
    fun onRefreshRequested() {
        // Example: if the bars are normal and selectionAsked is true, the selection bars are
        // shown; if the selection bars are already shown, they are hidden whatever the flag says;
        // if both are false, nothing changes. The flag is cleared afterwards in every case.
        if (barsHidden || viewModel.selectionAsked) toggleBars()
        viewModel.selectionAsked = false
    }

    /**
     * Dispatches on the menu item's visible title by comparing it with resolved string resources.
     * The when takes the first branch that matches, so if two resources resolved to the same text
     * only the earlier branch would run, and a title that matches none does nothing.
     */
    fun handleMenuItem(title: String) {
        when (title) {
            getString(2131952157) -> {
                viewModel.refresh()
            }

            getString(2131951932) -> {
                toggleBars()
            }

            getString(2131952078) -> {
                // Opens the name dialog with nameType 0 under the tag new_album; its answer comes
                // back through formatItem and onItemUpdated.
                val dialog = AlbumNameDialog()
                val bundle = Bundle()
                bundle.putInt("nameType", 0)
                dialog.arguments = bundle
                dialog.show(supportFragmentManager, "new_album")
            }

            getString(2131952079) -> {
                // Clears the "new" flag of the album group entry through the typed MMKV writer
                val store = MmkvStore.instance
                val groupNew = false
                // valueType is fixed to Boolean, so only the Boolean branch runs and writes false
                // under key_album_group_new through k. With no MMKV instance the write is skipped,
                // but the dialog below still opens, this time with nameType 2.
                if (store.mmkv != null) {
                    val valueType: KClass<*> = Boolean::class
                    when (valueType) {
                        Int::class -> store.mmkv?.e(groupNew as Int, "key_album_group_new")
                        Float::class -> store.mmkv?.h("key_album_group_new", groupNew as Float)
                        Double::class -> store.mmkv?.g("key_album_group_new", groupNew as Double)
                        Long::class -> store.mmkv?.f(groupNew as Long, "key_album_group_new")
                        String::class -> store.mmkv?.j("key_album_group_new", groupNew as String)
                        Boolean::class -> store.mmkv?.k("key_album_group_new", groupNew)
                        ByteArray::class -> store.mmkv?.l("key_album_group_new", groupNew as ByteArray)
                        Parcelable::class -> store.mmkv?.i("key_album_group_new", groupNew as Parcelable)
                        else -> throw IllegalArgumentException("Cannot save Boolean type value.")
                    }
                }
                val dialog = AlbumNameDialog()
                val bundle = Bundle()
                bundle.putInt("nameType", 2)
                dialog.arguments = bundle
                dialog.show(supportFragmentManager, "new_album")
            }

            // The pager's fragment for page 0 carries the tag "f0". These two titles are the
            // select all and deselect all entries that popup type 6 adds, and nothing happens if
            // that fragment does not exist or is not a PhotosFragment.
            getString(R.string.action_hide) -> (supportFragmentManager.findFragmentByTag("f0") as? PhotosFragment)?.photosAdapter?.selectAll()
            getString(R.string.action_show) -> (supportFragmentManager.findFragmentByTag("f0") as? PhotosFragment)?.photosAdapter?.clearSelection()
            getString(2131952308) -> {
                val intent = Intent(this, TrashActivity::class.java)
                startActivity(intent)
            }
            getString(2131951974) -> {
                val intent = Intent(this, MediaListActivity::class.java).apply {
                    // Opens the media list with media type 4.
                    putExtra("key_media_type", 4)
                }
                startActivity(intent)
            }
            getString(2131952233) -> {
                val intent = Intent(this, SettingsActivity::class.java)
                startActivity(intent)
            }

            getString(2131952071) -> {
                // The sort and group jobs are started in the view model's scope rather than this
                // activity's, so they keep running if the activity is recreated.
                viewModel.viewModelScope.launch { SortByDateJob(viewModel)() }
            }

            getString(2131951886) -> {
                viewModel.viewModelScope.launch { SortByNameJob(viewModel)() }
            }

            getString(2131951769) -> {
                viewModel.viewModelScope.launch { SortBySizeJob(viewModel)() }
            }

            getString(2131951999) -> {
                viewModel.viewModelScope.launch { GroupByMonthJob(viewModel)() }
            }

            getString(2131951891) -> {
                viewModel.viewModelScope.launch { GroupByDayJob(viewModel)() }
            }

            getString(2131952347) -> {
                // The export job starts first, and then key_zip_medias_new is set to false. Popup
                // type 6 reads this key to draw a red dot on the export entry, so after one export
                // the dot no longer appears.
                viewModel.viewModelScope.launch { ExportZipJob(viewModel)() }
                // Clears the "new" flag of the zip export entry through the typed MMKV writer
                val store = MmkvStore.instance
                val zipNew = false
                if (store.mmkv != null) {
                    val valueType: KClass<*> = Boolean::class
                    when (valueType) {
                        Int::class -> store.mmkv?.e(zipNew as Int, "key_zip_medias_new")
                        Float::class -> store.mmkv?.h("key_zip_medias_new", zipNew as Float)
                        Double::class -> store.mmkv?.g("key_zip_medias_new", zipNew as Double)
                        Long::class -> store.mmkv?.f(zipNew as Long, "key_zip_medias_new")
                        String::class -> store.mmkv?.j("key_zip_medias_new", zipNew as String)
                        Boolean::class -> store.mmkv?.k("key_zip_medias_new", zipNew)
                        ByteArray::class -> store.mmkv?.l("key_zip_medias_new", zipNew as ByteArray)
                        Parcelable::class -> store.mmkv?.i("key_zip_medias_new", zipNew as Parcelable)
                        else -> throw IllegalArgumentException("Cannot save Boolean type value.")
                    }
                }
                AnalyticsLogger.getInstance().logEvent("click_export_zip", null)
            }

            getString(2131951870) -> {
            }
        }
    }

    /**
     * Returns an error message for a name that is not acceptable, or null to accept it. Codes 0
     * and 2 to 6 are checked, and only when the current page is an AlbumListFragment; any other
     * code, or any other page, always gets null.
     */
    override fun formatItem(
        positionStart: Int,
        albumName: String,
    ): String? {
        // The fragment is looked up by the tag "f" plus the pager's current page, for example "f1"
        // on the second page.
        val holder = pagerHelper.value as MainBindingHolder
        if (positionStart == 0 || positionStart == 2 || positionStart == 3 ||
            positionStart == 4 || positionStart == 5 || positionStart == 6
        ) {
            val fragment = holder.activity.supportFragmentManager
                .findFragmentByTag("f" + holder.binding.viewPager.currentItem)
            val albumListFragment = if (fragment is AlbumListFragment) fragment else null
            if (albumListFragment != null) {
                when (positionStart) {
                    // Example: with a group named Trips in the list, the name Trips is rejected
                    // for codes 2, 3, 4 and 6, and so is a blank name such as three spaces.
                    2, 3, 4, 6 -> {
                        val adapter = albumListFragment.albumAdapter
                        // For group-related codes, a blank name is rejected. A name is also
                        // rejected if it matches any group's name or any group name inside a
                        // group.
                        if (albumName.isBlank()) {
                            return albumListFragment.getString(2131952007)
                        }
                        val items = adapter.displayItems
                        // Rejects a name already used by a group or by a group inside a group
                        if (items.any { (it as? AlbumGroup)?.albumName == albumName }) {
                            return albumListFragment.getString(2131952007)
                        }
                        if (items.any { it is AlbumGroup && AlbumAdapter.hasFolderNamed(it, albumName) }) {
                            return albumListFragment.getString(2131952007)
                        }
                        return null
                    }
                    // Codes 0 and 5 check only against albumList, and blank names are not rejected
                    // here. A null albumList causes every name to be rejected; a name that is not
                    // in the list falls through to the final null.
                    0, 5 -> {
                        val names = albumListFragment.albumList
                        if (names == null || names.contains(albumName)) {
                            return albumListFragment.getString(2131951792)
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Carries out the accepted name on the current page's AlbumListFragment, and does nothing if
     * that page is something else. Code 0 opens media selection for the new album; code 2 creates
     * the album, passing the mediaType both as a Long first argument and as the type.
     */
    override fun onItemUpdated(
        positionStart: Int,
        albumName: String,
    ) {
        val holder = pagerHelper.value as MainBindingHolder
        val fragment = holder.activity.supportFragmentManager
            .findFragmentByTag("f" + holder.binding.viewPager.currentItem)
        val albumListFragment = if (fragment is AlbumListFragment) fragment else null
        albumListFragment?.let {
            when (positionStart) {
                0 -> {
                    val intent = Intent(it.context, SelectMediasActivity::class.java).apply {
                        putExtra("key_media_type", it.mediaType)
                        putExtra("key_album_name", albumName)
                    }
                    it.startActivity(intent)
                }
                2 -> {
                    val albumViewModel = it.albumViewModel
                    val mediaType = it.mediaType
                    albumViewModel.createAlbum(mediaType.toLong(), albumName, mediaType)
                }
                // Code 3 takes the adapter's selected items and code 4 the loader's value. If the
                // chosen list is empty, selection mode is ended and return@let leaves only this
                // block without creating anything.
                3, 4 -> {
                    val selected = if (positionStart == 3) {
                        it.albumAdapter.selectedItems
                    } else {
                        it.loaderLazy.value
                    }
                    if (selected.isEmpty()) {
                        it.sharedViewModel.clearSelection()
                        return@let
                    }
                    it.albumViewModel.createAlbumWithItems(albumName, it.mediaType, 0L, selected)
                }
                // Codes 5 and 6 rename only the first selected item, and only when it is an
                // AlbumBucket or an AlbumGroup respectively; otherwise nothing happens.
                5 -> {
                    val dest = it.albumAdapter.selectedItems.getOrNull(0)
                    val album = if (dest is AlbumBucket) dest else null
                    album?.let { ta ->
                        val albumViewModel = it.albumViewModel
                        albumViewModel.renameAlbum(ta, albumName, albumViewModel.displayMode.toLong())
                    }
                }
                6 -> {
                    val dest = it.albumAdapter.selectedItems.getOrNull(0)
                    val group = if (dest is AlbumGroup) dest else null
                    group?.let { tg ->
                        val albumViewModel = it.albumViewModel
                        albumViewModel.renameGroup(tg, albumName, albumViewModel.displayMode.toLong())
                    }
                }
            }
        }
    }

    /**
     * Resets the picker helper of the current album list page, and does nothing if another kind of
     * fragment is on that page.
     */
    override fun onFinished() {
        val holder = pagerHelper.value as MainBindingHolder
        val fragment = holder.activity.supportFragmentManager
            .findFragmentByTag("f" + holder.binding.viewPager.currentItem)
        val pager2Fragment = if (fragment is AlbumListFragment) fragment else null
        pager2Fragment?.let {
            it.pickerHelper.value.reset()
        }
    }

    /**
     * Type codes 1, 2, 4, 5 and 6 are handled directly, and codes 7 to 12 act on the current
     * AlbumListFragment. Any other code does nothing. A return inside the branches leaves the
     * whole method.
     */
    fun showPopupMenu(anchor: View, type: Int) {
        when (type) {
            1 -> {
                // Select all is started in the view model and the selection bars are shown
                // immediately, without waiting for the job to finish.
                viewModel.viewModelScope.launch { SelectAllJob(viewModel)() }
                toggleBars()
            }
            2 -> {
                // The MainLazyFactory code 0 action runs only through requestUnlock.
                requestUnlock { MainLazyFactory(this, 0)() }
            }
            4 -> {
                val names = resources.getStringArray(2130903045)
                val elements = names.toList().map { element ->
                    MenuItemData(element)
                }.toMutableList()
                // Centers the popup on the anchor using integer division; for example, a
                // 101px-wide anchor gives an x offset of -50.
                val offsetX = -anchor.width / 2
                // Converts -18dp to pixels
                val offsetValue = Resources.getSystem().displayMetrics.density * -18
                // The type is fixed to Int, so the roundToInt branch always runs; the same pattern
                // recurs below.
                val offsetType: KClass<*> = Int::class
                val offsetY = when (offsetType) {
                    Int::class -> offsetValue.roundToInt()
                    Float::class -> (offsetValue as Any) as Int
                    else -> throw IllegalStateException("Type not support.")
                }
                val callback = MainCallback(this, 3)
                PopupMenuWindow(
                    this, anchor,
                    elements,
                    callback,
                    offsetX,
                    offsetY,
                    Gravity.CENTER, selectedPosition = 0
                ).show()
            }
            5 -> {
                viewModel.viewModelScope.launch { EmptyTrashJob(viewModel)() }
            }
            // Builds the photos tab menu. Only the export entry can carry a red dot, and only when
            // MMKV exists and key_zip_medias_new reads true; without MMKV no dot is shown.
            6 -> {
                val names = resources.getStringArray(2130903043)
                val elements = names.toList().map {
                    if (it == getString(2131952347)) {
                        val mmkv = MmkvStore.instance.mmkv
                        val showBadge = if (mmkv != null) mmkv.a("key_zip_medias_new") else false
                        MenuItemData(it, showRedDot = showBadge)
                    } else MenuItemData(it)
                }.toMutableList()
                // As on the albums tab: Select all, or Deselect all once every photo is selected.
                (supportFragmentManager.findFragmentByTag("f0") as? PhotosFragment)?.let { elements.add(0, MenuItemData(getString(if (it.photosAdapter.isAllSelected()) R.string.action_show else R.string.action_hide))) }
                val callback = MainCallback(this, 4)
                // Converts -12dp to pixels for both offsets
                val offsetXValue = Resources.getSystem().displayMetrics.density * -12
                val offsetXType: KClass<*> = Int::class
                val offsetX = when (offsetXType) {
                    Int::class -> offsetXValue.roundToInt()
                    Float::class -> (offsetXValue as Any) as Int
                    else -> throw IllegalStateException("Type not support.")
                }
                val offsetYValue = Resources.getSystem().displayMetrics.density * -12
                val offsetYType: KClass<*> = Int::class
                val offsetY = when (offsetYType) {
                    Int::class -> offsetYValue.roundToInt()
                    Float::class -> (offsetYValue as Any) as Int
                    else -> throw IllegalStateException("Type not support.")
                }
                PopupMenuWindow(
                    this, anchor,
                    elements,
                    callback,
                    offsetX,
                    offsetY
                ).show()
                // SaveDataStoreJob is launched after the popup is shown, so it runs while the menu
                // is open.
                launchWithLifecycle(this) { SaveDataStoreJob(this)() }
            }
            else -> {
                val holder = pagerHelper.value as MainBindingHolder
                val activity = holder.activity
                val fragment = activity.supportFragmentManager
                    .findFragmentByTag("f" + holder.binding.viewPager.currentItem)
                val pager2Fragment = if (fragment is AlbumListFragment) fragment else null
                pager2Fragment?.let {
                    when (type) {
                        7 -> {
                            // Only the selected AlbumGroup entries are moved; if no group is
                            // selected, the method returns without doing anything.
                            val groups = it.albumAdapter.selectedItems.filterIsInstance<AlbumGroup>()
                            if (groups.isEmpty()) return
                            val albumViewModel = it.albumViewModel
                            albumViewModel.moveItemsTo(albumViewModel.displayMode.toLong(), ArrayList(groups))
                        }
                        8 -> {
                            val dialog = AlbumNameDialog()
                            val bundle = Bundle()
                            bundle.putInt("nameType", 3)
                            dialog.arguments = bundle
                            // Dialog with nameType 3, shown on the activity's fragment manager.
                            dialog.show(activity.supportFragmentManager, "new_album")
                        }
                        9 -> {
                            val selected = it.albumAdapter.selectedItems
                            // The selection is mapped to simple items and passed to the group
                            // sheet together with parent group id 0. The sheet is shown on the
                            // album fragment's child fragment manager.
                            val items = selected.map { item -> AlbumItemMapper.toSimpleItem(item) }
                            val mediaType = it.mediaType
                            val sheet = AlbumGroupSheet()
                            val bundle = Bundle()
                            bundle.putInt("key_media_type", mediaType)
                            bundle.putLong("key_parent_group_id", 0L)
                            bundle.putParcelableArrayList("key_simple_album_group_items", ArrayList(items))
                            sheet.arguments = bundle
                            sheet.show(it.childFragmentManager, "move_album_group")
                        }
                        10 -> {
                            // The selected albums are flattened into their media. If the result is
                            // empty a toast is shown; otherwise the media are shared, but only
                            // when the fragment still has a context.
                            val media = AlbumMediaFiles.flattenAlbums(it.albumAdapter.selectedItems)
                            if (media.isEmpty()) {
                                val context = it.context
                                val message = it.getString(2131952089)
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                                return
                            }
                            val context = it.context
                            if (context != null) {
                                ShareHelper.shareMedia(context, media)
                            }
                        }
                        11 -> {
                            if (it.albumAdapter.selectedItems.isEmpty()) {
                                it.sharedViewModel.clearSelection()
                                return
                            }
                            // Example: albumCount 3 and mediaCount 0 give the single-value message
                            // with 3. Both above 0 give the two-value message. When both are 0, a
                            // toast is shown and selection mode is ended before any dialog
                            // appears.
                            val count = AlbumAdapter.getCounts(it.albumAdapter)
                            val videos = count.mediaCount
                            val photos = count.albumCount
                            if (photos == 0 && videos == 0) {
                                val context = it.context
                                val message = it.getString(2131952098)
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                                it.sharedViewModel.clearSelection()
                                return
                            }
                            val message = when {
                                photos > 0 && videos > 0 -> {
                                    it.getString(2131951910, photos, videos)
                                }

                                photos > 0 -> {
                                    it.getString(2131951904, photos)
                                }

                                videos > 0 -> {
                                    it.getString(2131951905, videos)
                                }

                                else -> null
                            }
                            if (message == null) return
                            // The confirmation dialog receives only the message text and is shown
                            // with an empty tag.
                            MessageDialogFragment().apply { arguments = Bundle().apply { putString("message", message) } }
                                .show(it.childFragmentManager, "")
                        }
                        12 -> {
                            val selected = it.albumAdapter.selectedItems
                            if (selected.isEmpty()) return
                            val context = it.requireContext()
                            // The selection popup's entries depend on the selected items and on
                            // whether the adapter has everything selected. Menu clicks go to
                            // AlbumsMenuHandler code 1 on the fragment.
                            val elements = AlbumMenuFactory.buildMenuItems(
                                context,
                                selected,
                                it.albumAdapter.isAllSelected()
                            )
                            val popupContext = it.requireContext()
                            // Converts -12dp to pixels for both offsets
                            val offsetXValue = Resources.getSystem().displayMetrics.density * -12
                            val offsetXType: KClass<*> = Int::class
                            val offsetX = when (offsetXType) {
                                Int::class -> offsetXValue.roundToInt()
                                Float::class -> (offsetXValue as Any) as Int
                                else -> throw IllegalStateException("Type not support.")
                            }
                            val offsetYValue = Resources.getSystem().displayMetrics.density * -12
                            val offsetYType: KClass<*> = Int::class
                            val offsetY = when (offsetYType) {
                                Int::class -> offsetYValue.roundToInt()
                                Float::class -> (offsetYValue as Any) as Int
                                else -> throw IllegalStateException("Type not support.")
                            }
                            val callback = AlbumsMenuHandler(it, 1)
                            PopupMenuWindow(
                                popupContext,
                                anchor,
                                elements,
                                callback,
                                offsetX,
                                offsetY
                            ).show()
                        }
                    }
                }
            }
        }
    }

    /**
     * First swaps back to the normal bars if the selection bars are shown, then slides the app bar
     * back to its resting position. The duration scales with the distance left: at -60 of a 180px
     * bar, 300 times 60/180 gives 100 ms.
     */
    fun adjustBottomBar() {
        if (barsHidden) {
            toggleBars()
        }
        val currentTranslation = binding.appBarLayout.translationY
        if (currentTranslation == 0f) return
        val height = binding.appBarLayout.height
        val duration = (300 * (kotlin.math.abs(currentTranslation) / height)).toLong()
        binding.appBarLayout.animate()
            .setDuration(duration)
            .translationY(0f)
            .start()
    }

    /**
     * Flips barsHidden and enables the back callback only while the selection bars are shown, so
     * back returns to the normal bars. All three animations take 300 ms: the app bar fades, the
     * selection top bar fades in and slides from minus its height to 0, and the bottom bar slides
     * up from bottomBarHeight.
     */
    fun toggleBars() {
        barsHidden = !barsHidden
        backCallback?.isEnabled = barsHidden
        binding.appBarLayout.animate()
            .alpha(if (barsHidden) 0f else 1f)
            .setDuration(300)
            .withStartAction(MainActivityRunnable(this, 0))
            .withEndAction(MainActivityRunnable(this, 2))
            .start()
        binding.selectionTopBar.animate()
            .alpha(if (barsHidden) 1f else 0f)
            .translationY(if (barsHidden) 0f else -binding.selectionTopBar.height.toFloat())
            .setDuration(300)
            .start()
        binding.selectionBottomBar.animate()
            .translationY(if (barsHidden) 0f else bottomBarHeight.toFloat())
            .setDuration(300)
            .start()
    }

    /**
     * Needs measured bars and retries until they are. It publishes the header height to the view
     * model, sizes the bottom menu list and the selection bottom bar, and parks both selection
     * bars off screen.
     */
    fun updateBarHeights() {
        val topBarHeight = binding.appBarLayout.measuredHeight
        val searchBarHeight = binding.selectionTopBar.measuredHeight
        if (topBarHeight == 0 || searchBarHeight == 0) {
            // Not measured yet, retry after layout
            binding.rootLayout.post(MainActivityRunnable(this, 1))
            return
        }
        viewModel.headerHeight.value = topBarHeight
        bottomBarHeight = binding.bottomNavigation.measuredHeight

        // Example: with a 200px navigation bar and an insetBottom of 48, the list is 152px tall.
        binding.bottomMenuList.layoutParams = binding.bottomMenuList.layoutParams.apply {
            // insetBottom, the bottom window inset, comes from the base class. The menu list fills
            // the navigation height minus that value.
            height = bottomBarHeight - insetBottom
        }
        // Stores the bottom navigation height through the typed MMKV writer
        val store = MmkvStore.instance
        val navHeight = bottomBarHeight
        // The type is fixed to Int, so e writes bottomBarHeight under key_bottom_nav_height;
        // without MMKV the write is skipped.
        if (store.mmkv != null) {
            val valueType: KClass<*> = Int::class
            when (valueType) {
                Int::class -> store.mmkv?.e(navHeight, "key_bottom_nav_height")
                Float::class -> store.mmkv?.h("key_bottom_nav_height", navHeight as Float)
                Double::class -> store.mmkv?.g("key_bottom_nav_height", navHeight as Double)
                Long::class -> store.mmkv?.f(navHeight as Long, "key_bottom_nav_height")
                String::class -> store.mmkv?.j("key_bottom_nav_height", navHeight as String)
                Boolean::class -> store.mmkv?.k("key_bottom_nav_height", navHeight as Boolean)
                ByteArray::class -> store.mmkv?.l("key_bottom_nav_height", navHeight as ByteArray)
                Parcelable::class -> store.mmkv?.i("key_bottom_nav_height", navHeight as Parcelable)
                else -> throw IllegalArgumentException("Cannot save Integer type value.")
            }
        }
        binding.selectionBottomBar.layoutParams = binding.selectionBottomBar.layoutParams.apply {
            height = bottomBarHeight
        }
        // The selection bottom bar starts one full bar height below its resting place, which
        // matches the hidden position toggleBars animates to.
        binding.selectionBottomBar.translationY = bottomBarHeight.toFloat()
        // Converts 16dp to pixels
        val marginValue = Resources.getSystem().displayMetrics.density * 16
        val marginType: KClass<*> = Int::class
        val margin = when (marginType) {
            Int::class -> marginValue.roundToInt()
            Float::class -> (marginValue as Any) as Int
            else -> throw IllegalStateException("Type not support.")
        }
        // Example: a 300px app bar, a 168px selection bar and a 48px margin (16dp at density 3)
        // give a bottom padding of 84. Padding is applied only when this value is positive.
        val paddingBottom = topBarHeight - searchBarHeight - margin
        if (paddingBottom > 0) {
            binding.selectionTopBar.apply {
                updatePadding(bottom = paddingBottom)
            }
        }
        // Uses the measured height from before the new padding takes effect: with the numbers
        // above, -168 minus 84 gives -252.
        binding.selectionTopBar.translationY = - binding.selectionTopBar.measuredHeight.toFloat() - paddingBottom
    }

    /**
     * Runs when returning from a shared-element child activity. With the search view open, the
     * enter transition is postponed and the search results scroll to the returned
     * key_file_pager_position, which defaults to 0.
     */
    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        if (binding.searchView.isShowing) {
            val pos = data?.extras?.getInt("key_file_pager_position", 0) ?: 0
            transitionHelper?.let {
                it.activity.postponeEnterTransition()
                it.gridBinding.rvHistory.post(ScrollRunnable(it, pos, 0))
            }
        } else {
            val extras = data?.extras
            val fileEntry = if (extras != null) {
                BundleCompat.getParcelable(extras, "key_file_entry", FileEntry::class.java)
            } else {
                null
            }
            // Otherwise the returned FileEntry matters only when the photos tab (page 0) is
            // current. The bars are restored, and the entry is located by comparing URIs.
            if (fileEntry != null && binding.viewPager.currentItem == 0) {
                adjustBottomBar()
                val fragment = supportFragmentManager
                    .findFragmentByTag("f0")
                        as? PhotosFragment
                if (fragment != null && fragment.binding != null) {
                    val index = fragment.photosAdapter.items
                        .indexOfFirst { item ->
                        item is FileMediaItem && item.fileEntry.uri == fileEntry.uri
                    }
                    // The view position is one more than the item index; a URI that is not found
                    // gives index -1 and so position 0.
                    val viewPosition = index + 1
                    val viewHolder = (fragment.binding!! as FragmentPhotosBinding)
                        .photosList
                        .findViewHolderForAdapterPosition(viewPosition)
                    val sharedElement = viewHolder
                        ?.itemView
                        ?.findViewById<View>(R.id.album_media_item_icon)
                    // The enter transition is postponed here; the posted scroll task or the
                    // pre-draw listener below is what continues it.
                    fragment.activity?.postponeEnterTransition()
                    // The target counts as visible only if its window rectangle lies entirely
                    // inside fragment.tempRect. An empty tempRect, or a view holder that is not
                    // laid out, counts as not visible and leads to a scroll.
                    val isVisible = sharedElement?.let { view ->
                            if (!fragment.tempRect.isEmpty) {
                                val viewLocation = IntArray(2)
                                view.getLocationInWindow(viewLocation)
                                val viewRect = Rect(
                                    viewLocation[0],
                                    viewLocation[1],
                                    viewLocation[0] + view.width,
                                    viewLocation[1] + view.height,
                                )
                                fragment.tempRect.contains(viewRect)
                            } else {
                                false
                            }
                        } ?: false
                    if (!isVisible) {
                        (fragment.binding!! as FragmentPhotosBinding)
                            .rootLayout
                            .post(PhotosScrollTask(fragment, viewPosition, 0))
                    } else if (fragment.binding != null) {
                        (fragment.binding!! as FragmentPhotosBinding)
                            .photosList
                            .viewTreeObserver
                            .addOnPreDrawListener(SharedElementPreDrawListener(fragment, viewPosition, 2))
                    }
                }
            }
        }
        // super runs after the postponement is set up.
        super.onActivityReenter(resultCode, data)
    }

    override fun onClick(v: View?) {

    }

    /**
     * Releases the references held for transitions, the update helper and the dialog holder.
     * Reading dialogHolder.value here creates the holder if it was never used, and its lifecycle
     * observer is removed from whichever activity its weak reference still points at.
     */
    override fun onDestroy() {
        super.onDestroy()
        sharedElementCallback = null
        setExitSharedElementCallback(null as SharedElementCallback?)
        backHandler?.unregister()
        backHandler = null
        val holder = dialogHolder.value as DialogHolder
        val activityRef = holder.activityRef
        val activity = activityRef.get() as? androidx.appcompat.app.AppCompatActivity
        activity?.lifecycle?.removeObserver(holder.lifecycleObserver)
        activityRef.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The back callback starts disabled because the normal bars are showing; toggleBars turns
        // it on.
        backCallback?.isEnabled = false
    }
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the pager page so onRestoreInstanceState can reopen it.
        outState.putInt("CURRENT_TAB", binding.viewPager.currentItem)
    }

    override fun onRestoreInstanceState(state: Bundle) {
        super.onRestoreInstanceState(state)
        // Restores the page without animation and picks the matching bottom menu adapter; for
        // example, a saved tab of 1 selects secondAdapter.
        val currentTab = state.getInt("CURRENT_TAB", DEFAULT_TAB)
        binding.viewPager.setCurrentItem(currentTab, false)
        binding.bottomMenuList.adapter = if (currentTab == DEFAULT_TAB) {
            firstAdapter.value as BottomMenuAdapter
        } else {
            secondAdapter.value as BottomMenuAdapter
        }
    }
}
