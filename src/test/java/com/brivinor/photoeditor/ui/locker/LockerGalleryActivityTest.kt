package com.brivinor.photoeditor.ui.locker

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.album.coroutines.AlbumListFragment
import app.album3.AlbumNameDialog
import app.binding.FragmentAlbumsBinding
import app.main.AppLifecycleObserver
import app.media3.EntryUpdate
import app.settings.CropMode
import com.brivinor.photoeditor.base.BaseApplication
import com.brivinor.photoeditor.ui.main.MainActivity
import app.async.MediaUtils
import app.dialog.MessageDialogFragment
import app.locker2.ThumbnailViewHolder
import app.mediadetails.FolderPickerSheet
import java.time.Duration
import app.model2.MediaEntry
import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport
import com.brivinor.photoeditor.MediaStoreTestSupport.waitFor
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.list.MediaListActivity
import com.brivinor.photoeditor.ui.list.MediaPickActivity
import kotlinx.coroutines.flow.first
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The private gallery (J-LOCK-14..24, opened from the albums tab behind the lock J-LOCK-1, covered again on return from the background J-LOCK-7): album cards, the private trash, the privacy list, adding, creating, selecting, renaming, deleting, moving out, moving between and reordering private albums, the one-time multi-select guide. */
@RunWith(AppHostRunner::class)
class LockerGalleryActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    private fun screen(): LockerGalleryActivity {
        MediaStoreTestSupport.installWithAccess(folder.root)
        val activity = Robolectric.buildActivity(LockerGalleryActivity::class.java).setup().get()
        waitFor { activity.mediaAdapter.selectedItems.isNotEmpty() }
        return activity
    }

    private fun names(activity: LockerGalleryActivity) = activity.mediaAdapter.selectedItems.map { it.bucketName }

    private fun privateFiles(activity: LockerGalleryActivity) =
        runBlocking { activity.lockerViewModel.repository.database.fileDeleteDao().getAllFiles() }

    /** Waits for the grid to show what [done] asks, pulling to refresh now and then. */
    private fun waitForGrid(activity: LockerGalleryActivity, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            runBlocking { activity.lockerViewModel.events.emit(Unit) }
            waitFor(500, done)
        }
        return done()
    }

    /** Empty private albums [names], as the new-album dialog leaves them. */
    private fun albums(activity: LockerGalleryActivity, vararg names: String) {
        for (name in names) activity.onItemUpdated(0, name)
        assertTrue(waitForGrid(activity) { names(activity).containsAll(names.toList()) })
    }

    /** A private album [name] holding a copy of the photo a.jpg (written before the screen starts), as locking it leaves it. */
    private fun albumWithPhoto(activity: LockerGalleryActivity, name: String) {
        val repository = activity.lockerViewModel.repository
        runBlocking { repository.renameFlow(MediaUtils.queryMediaFiles(activity), name).first() }
        assertTrue(waitForGrid(activity) { name in names(activity) })
    }

    private fun laidOut(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        shadowOf(Looper.getMainLooper()).idle()
        return list
    }

    /** Long-presses the card of album [name]: selection mode starts with it checked. */
    private fun longPress(activity: LockerGalleryActivity, name: String) {
        val position = names(activity).indexOf(name) + 1
        val holder = laidOut(activity.binding.recyclerView).findViewHolderForAdapterPosition(position) as ThumbnailViewHolder
        holder.binding.card.performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the entry [id] of the bottom menu of selection mode (13 unlock, 14 delete, 15 move, 16 rename). */
    private fun tapBottomMenu(activity: LockerGalleryActivity, id: Int) {
        val menu = activity.bottomMenuAdapter.value
        val position = menu.items.indexOfFirst { (it as MediaEntry).id == id }
        laidOut(activity.binding.bucketRecyclerView).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun gridShowsThePrivateTrashCard() {
        val activity = screen()
        assertTrue(activity.mediaAdapter.selectedItems.any { it.bucketType == 2 })
    }

    @Test
    fun privacyMenuOpensTheMediaListOfPrivateItems() {
        val activity = screen()
        activity.binding.toolbar.menu.performIdentifierAction(R.id.action_editor_privacy, 0)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MediaListActivity::class.java.name, next.component!!.className)
        assertEquals(7, next.getIntExtra("key_media_type", -1))
    }

    @Test
    fun albumCardOpensTheListOfItsPrivatePhotos() {
        MediaStoreTestSupport.writeImage(folder.root, "DCIM/Camera/a.jpg")
        val activity = screen()
        albumWithPhoto(activity, "Trips")
        val position = names(activity).indexOf("Trips") + 1
        (laidOut(activity.binding.recyclerView).findViewHolderForAdapterPosition(position) as ThumbnailViewHolder).binding.card.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(6, next.getIntExtra("key_media_type", -1))
        assertEquals("Trips", next.getStringExtra("key_bucket_name"))
        val list = Robolectric.buildActivity(MediaListActivity::class.java, next).setup().get()
        assertTrue(waitFor { list.mediaAdapter.items.size == 1 })
    }

    @Test
    fun hiddenCardAsksANameAndCreatesTheAlbum() {
        val activity = screen()
        val hidden = names(activity).size
        val holder = laidOut(activity.binding.recyclerView).findViewHolderForAdapterPosition(hidden) as ThumbnailViewHolder
        holder.binding.card.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<AlbumNameDialog>().single()
        dialog.binding!!.root.findViewById<EditText>(2131361876).setText("Trips")
        dialog.binding!!.root.findViewById<View>(2131362026).performClick()
        assertTrue(waitForGrid(activity) { "Trips" in names(activity) })
    }

    @Test
    fun addButtonPicksPhotosAndLocksThem() {
        MediaStoreTestSupport.writeImage(folder.root, "DCIM/Camera/a.jpg")
        val activity = screen()
        activity.binding.addFab.performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaPickActivity::class.java.name, pick.intent.component!!.className)
        assertTrue(pick.intent.getBooleanExtra("key_multi_selection", false))
        val picked = Intent().putParcelableArrayListExtra("key_selected_medias", ArrayList(MediaUtils.queryMediaFiles(activity)))
        activity.activityResultRegistry.dispatchResult(pick.requestCode, Activity.RESULT_OK, picked)
        waitFor { privateFiles(activity).isNotEmpty() }
        assertEquals("a.jpg", privateFiles(activity).single().realName)
        val album = activity.getString(2131952156)
        assertTrue(waitForGrid(activity) { activity.mediaAdapter.selectedItems.any { it.bucketName == album && it.itemCount == 1 } })
    }

    @Test
    fun longPressSelectsAndSelectAllChecksEveryAlbum() {
        val activity = screen()
        albums(activity, "Trips", "Work")
        longPress(activity, "Trips")
        assertTrue(activity.mediaAdapter.multiSelect)
        assertEquals(listOf("Trips"), activity.mediaAdapter.checkedItems.map { it.bucketName })
        activity.binding.toolbar.menu.performIdentifierAction(R.id.media_select_all, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(setOf("Trips", "Work"), activity.mediaAdapter.checkedItems.map { it.bucketName }.toSet())
        assertEquals(activity.getString(R.string.photos_selected, 2), activity.binding.toolbar.title.toString())
    }

    @Test
    fun renameGivesTheSelectedAlbumTheNewName() {
        val activity = screen()
        albums(activity, "Trips")
        longPress(activity, "Trips")
        tapBottomMenu(activity, 16)
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<AlbumNameDialog>().single()
        val input = dialog.binding!!.root.findViewById<EditText>(2131361876)
        assertEquals("Trips", input.text.toString())
        input.setText("Travel")
        dialog.binding!!.root.findViewById<View>(2131362026).performClick()
        assertTrue(waitForGrid(activity) { "Travel" in names(activity) && "Trips" !in names(activity) })
    }

    @Test
    fun deleteRemovesTheSelectedAlbum() {
        val activity = screen()
        albums(activity, "Trips", "Work")
        longPress(activity, "Trips")
        tapBottomMenu(activity, 14)
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<MessageDialogFragment>().single()
        dialog.binding!!.confirmButton.performClick()
        assertTrue(waitForGrid(activity) { "Trips" !in names(activity) })
        assertTrue("Work" in names(activity))
    }

    @Test
    fun unlockMovesTheAlbumsPhotosOutOfTheLocker() {
        MediaStoreTestSupport.writeImage(folder.root, "DCIM/Camera/a.jpg")
        val activity = screen()
        albumWithPhoto(activity, "Trips")
        longPress(activity, "Trips")
        tapBottomMenu(activity, 13)
        waitFor { privateFiles(activity).isEmpty() }
        assertTrue(privateFiles(activity).isEmpty())
        assertTrue(waitForGrid(activity) { "Trips" !in names(activity) })
    }

    @Test
    fun moveTakesTheAlbumsPhotosIntoTheChosenAlbum() {
        MediaStoreTestSupport.writeImage(folder.root, "DCIM/Camera/a.jpg")
        val activity = screen()
        albumWithPhoto(activity, "Trips")
        albums(activity, "Work")
        longPress(activity, "Trips")
        tapBottomMenu(activity, 15)
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<FolderPickerSheet>().single()
        waitFor { sheet.adapter.buckets.any { it.bucket == "Work" } }
        sheet.adapter.callbacks(sheet.binding!!.root, sheet.adapter.buckets.first { it.bucket == "Work" })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitFor { privateFiles(activity).single().showBucketName == "Work" }
        assertEquals("Work", privateFiles(activity).single().showBucketName)
    }

    @Test
    fun dragInSelectionModeStoresTheNewOrder() {
        val activity = screen()
        albums(activity, "Trips", "Work")
        val (first, second) = names(activity).take(2)
        longPress(activity, first)
        val field = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
        val callback = field.get(activity.itemTouchHelper) as ItemTouchHelper.Callback
        val list = laidOut(activity.binding.recyclerView)
        val dragged = list.findViewHolderForAdapterPosition(1)!!
        assertTrue(callback.onMove(list, dragged, list.findViewHolderForAdapterPosition(2)!!))
        callback.clearView(list, dragged)
        val sorted = { runBlocking { activity.lockerViewModel.repository.database.bucketSortDao().getAll() }.sortedBy { it.sortOrder }.map { it.bucketName } }
        waitFor { sorted() == listOf(second, first) }
        assertEquals(listOf(second, first), sorted())
    }

    @Test
    fun multiSelectGuideCoversTheFirstAlbumOnce() {
        // The preferences store lives as long as the test process: the guide of an earlier test is not this one's.
        val store = app.ui.PreferencesStoreHolder.getDataStore(org.robolectric.RuntimeEnvironment.getApplication())
        // Edited off the main thread while the main looper turns, so the app's main-thread work on this store can finish.
        val cleared = CoroutineScope(Dispatchers.IO).async { store.edit { it.remove(app.async.PreferenceKeys.PKEY_SHOW_PRIVATE_ALBUM_GUIDE) } }
        assertTrue(waitFor { cleared.isCompleted })
        val activity = screen()
        laidOut(activity.binding.recyclerView)
        val decor = activity.window.decorView as android.view.ViewGroup
        val guide = { (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<guideview.GuideCoverView>() }
        assertTrue(waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); guide().isNotEmpty() })
        assertTrue(waitFor { runBlocking { store.data.first() }[app.async.PreferenceKeys.PKEY_SHOW_PRIVATE_ALBUM_GUIDE] == false })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1, guide().size)
    }

    @Test
    fun privateAlbumCardUnlocksThenOpensThePrivateGallery() {
        MediaStoreTestSupport.installWithAccess(folder.root)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runBlocking { main.viewModel.configRepository.lockerGalleryConfig.updateData(EntryUpdate(CropMode.PIN, "123456", false, "q", "a")) }
        main.binding.bottomNavigation.selectedItemId = R.id.third_tab
        var albums: AlbumListFragment? = null
        waitFor { albums = main.supportFragmentManager.findFragmentByTag("f2") as AlbumListFragment?; albums?.selectionTracker?.lockType == CropMode.PIN }
        while (shadowOf(main).nextStartedActivityForResult != null) Unit
        while (shadowOf(main).nextStartedActivity != null) Unit
        val header = laidOut((albums!!.binding as FragmentAlbumsBinding).recyclerView).findViewHolderForAdapterPosition(1)!!
        header.itemView.findViewById<View>(R.id.second_card).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val unlock = shadowOf(main).nextStartedActivityForResult
        assertEquals(SetLockerActivity::class.java.name, unlock.intent.component!!.className)
        assertEquals(1, unlock.intent.getIntExtra("key_locker_set_mode", -1))
        // Only the lock screen is open yet: the gallery waits for its answer.
        assertEquals(SetLockerActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        unlockWithPin(main, unlock, "123456")
        assertEquals(LockerGalleryActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun returnFromTheBackgroundAsksTheLockAndLeavingItClosesTheGallery() {
        MediaStoreTestSupport.installWithAccess(folder.root)
        val controller = Robolectric.buildActivity(LockerGalleryActivity::class.java).setup()
        val activity = controller.get()
        runBlocking { activity.lockerViewModel.appRepository.configRepository.lockerGalleryConfig.updateData(EntryUpdate(CropMode.PIN, "123456", false, "q", "a")) }
        waitFor { activity.lockState?.lockType == CropMode.PIN }
        // The process lifecycle's stop and start as the app's observer gets them (ProcessLifecycleOwner is one per test process).
        val observer = AppLifecycleObserver(activity.application as BaseApplication)
        observer.onStateChanged(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_STOP)
        controller.pause().stop()
        observer.onStateChanged(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_START)
        controller.restart().resume()
        val lock = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SetLockerActivity::class.java.name, lock.intent.component!!.className)
        assertEquals(1, lock.intent.getIntExtra("key_locker_set_mode", -1))
        val locker = Robolectric.buildActivity(SetLockerActivity::class.java, lock.intent).setup().get()
        locker.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
