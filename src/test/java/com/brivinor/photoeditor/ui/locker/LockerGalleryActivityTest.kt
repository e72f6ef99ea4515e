package com.brivinor.photoeditor.ui.locker

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.mediadetails.FolderPickerSheet
import app.album.coroutines.AlbumListFragment
import app.async.MediaUtils
import app.binding.FragmentAlbumsBinding
import app.main.AppLifecycleObserver
import app.media3.EntryUpdate
import app.settings.CropMode
import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport
import com.brivinor.photoeditor.MediaStoreTestSupport.waitFor
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ScreenTestSupport
import com.brivinor.photoeditor.ScreenTestSupport.tap
import com.brivinor.photoeditor.base.BaseApplication
import com.brivinor.photoeditor.ui.list.MediaListActivity
import com.brivinor.photoeditor.ui.list.MediaPickActivity
import com.brivinor.photoeditor.ui.album.AlbumScreens
import app.binding.BottomSheetMediaPickBinding
import com.brivinor.photoeditor.ui.main.MainActivity
import com.google.android.material.card.MaterialCardView
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * The private gallery (opened from the albums tab behind the lock, covered again on return from the
 * background): album cards, pull to refresh, the private trash, the privacy list, adding, creating, selecting, renaming,
 * deleting (with or without the files), moving out, moving between and reordering private albums, the one-time multi-select guide.
 */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
class LockerGalleryActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    private fun screen(): LockerGalleryActivity {
        MediaStoreTestSupport.installWithAccess(folder.root)
        themeApplied()
        val activity = Robolectric.buildActivity(LockerGalleryActivity::class.java).setup().get()
        waitFor { activity.mediaAdapter.items.isNotEmpty() }
        return activity
    }

    private fun names(activity: LockerGalleryActivity) = activity.mediaAdapter.items.map { it.bucketName }

    private fun privateFiles(activity: LockerGalleryActivity) =
        runBlocking { activity.lockerViewModel.repository.database.fileDeleteDao().observeAll().first() }

    /** The files on disk in the private folder. */
    private fun privateFolder(activity: LockerGalleryActivity) = MediaUtils.getPrivateDirectory(activity).listFiles().orEmpty().toList()

    /** Pulls the grid down from its top, as a finger does, so that it reloads; whether the pull was taken (the spinner shows). */
    private fun pull(activity: LockerGalleryActivity): Boolean {
        val view = activity.binding.swipeRefreshLayout
        ScreenTestSupport.frame()
        assertTrue(view.isShown && view.height > 0)
        val x = view.width / 2f
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float) = view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, view.height * 0.2f)
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, view.height * (0.2f + step * 0.06f))
        touch(MotionEvent.ACTION_UP, view.height * 0.8f)
        val taken = view.isRefreshing
        ScreenTestSupport.frame()
        return taken
    }

    /** Waits until the grid shows what [done] asks (it follows the private albums and files as they change). */
    private fun waitForGrid(activity: LockerGalleryActivity, done: () -> Boolean): Boolean = waitFor(10000, done)

    /** Empty private albums [names], as the new-album dialog leaves them. */
    private fun albums(activity: LockerGalleryActivity, vararg names: String) {
        for (name in names) runBlocking { activity.lockerViewModel.repository.createBucket(name) }
        assertTrue(waitForGrid(activity) { names(activity).containsAll(names.toList()) })
    }

    /** A private album [name] holding a copy of the photo a.jpg (written before the screen starts), as locking it leaves it. */
    private fun albumWithPhoto(activity: LockerGalleryActivity, name: String) {
        val repository = activity.lockerViewModel.repository
        runBlocking { repository.renameFlow(MediaUtils.queryMediaFiles(activity), name).first() }
        assertTrue(waitForGrid(activity) { name in names(activity) })
    }

    /** The card of the album [name] on screen (its name is written under it). */
    private fun card(name: String): View =
        generateSequence(ScreenTestSupport.find(name) ?: throw AssertionError("no card reads $name")) { it.parent as? View }
            .first { it.id == R.id.unChecked }.findViewById<MaterialCardView>(R.id.card_view)

    /** Long-presses the card of album [name]: selection mode starts with it checked. */
    private fun select(name: String) = ScreenTestSupport.longPress(card(name))

    /** The name field of the open name dialog. */
    private fun nameInput(): EditText = ScreenTestSupport.windows().asReversed().firstNotNullOf { it.findViewById<EditText>(R.id.album_name_input) }

    /** Types [name] into the open name dialog and confirms it with the keyboard's Done key. */
    private fun typeName(name: String) {
        val input = nameInput()
        input.setText(name)
        input.onEditorAction(EditorInfo.IME_ACTION_DONE)
        ScreenTestSupport.frame()
    }

    @Test
    fun gridShowsTheAlbumsAndThePrivateTrashAndAPullReloadsIt() {
        val activity = screen()
        ScreenTestSupport.screenshot("locker-gallery")
        assertTrue(ScreenTestSupport.find(activity.getString(R.string.trashFolder))!!.isShown)
        assertEquals(activity.getString(R.string.locker_gallery_title), activity.binding.toolbar.title.toString())
        // The grid sits in its pull-to-refresh: a pull on it is taken (the spinner shows; its reload starts at the end of the
        // spinner's view animation, which the host does not draw).
        assertTrue(pull(activity))
        runBlocking { activity.lockerViewModel.repository.createBucket("Trips") }
        assertTrue(waitFor { "Trips" in names(activity) })
        ScreenTestSupport.frame()
        assertTrue(ScreenTestSupport.find("Trips")!!.isShown)
    }

    @Test
    fun privacyMenuOpensTheMediaListOfPrivateItems() {
        val activity = screen()
        tap(activity.getString(R.string.locker_gallery_privacy))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MediaListActivity::class.java.name, next.component!!.className)
        assertEquals(7, next.getIntExtra("key_media_type", -1))
    }

    /** An album's card lists its private photos; the selection bar's All media lists every private photo. */
    @Test
    fun albumCardAndAllMediaOpenTheListsOfThePrivatePhotos() {
        MediaStoreTestSupport.writeImage(folder.root, "DCIM/Camera/a.jpg")
        val activity = screen()
        albumWithPhoto(activity, "Trips")
        tap(card("Trips"))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(6, next.getIntExtra("key_media_type", -1))
        assertEquals("Trips", next.getStringExtra("key_bucket_name"))
        val list = Robolectric.buildActivity(MediaListActivity::class.java, next).setup()
        assertTrue(waitFor { list.get().mediaAdapter.items.size == 1 })
        // The list's Add button reads Add and picks photos to put into the album.
        val add = list.get().binding.fabButton
        assertEquals(activity.getString(R.string.locker_gallery_add), add.text.toString())
        tap(add)
        assertEquals(MediaPickActivity::class.java.name, shadowOf(list.get()).nextStartedActivity.component!!.className)
        list.pause().stop().destroy()
        select("Trips")
        tap("More options")
        tap("All media")
        val all = Robolectric.buildActivity(MediaListActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals("All media", all.binding.toolbar.title.toString())
        assertTrue(waitFor { all.mediaAdapter.items.size == 1 })
    }

    @Test
    fun hiddenCardCreatesTheAlbumAndRefusesATakenName() {
        val activity = screen()
        tap(card(activity.getString(R.string.hidden)))
        typeName("Trips")
        assertTrue(waitForGrid(activity) { "Trips" in names(activity) })
        tap(card(activity.getString(R.string.hidden)))
        typeName("Trips")
        ScreenTestSupport.screenshot("locker-gallery-name-taken")
        val input = nameInput()
        assertEquals(activity.getString(R.string.menu_media_list_move_in_private), input.error.toString())
        assertEquals(1, names(activity).count { it == "Trips" })
    }

    @Test
    fun addButtonPicksPhotosAndLocksThem() {
        MediaStoreTestSupport.writeImage(folder.root, "DCIM/Camera/a.jpg")
        val activity = screen()
        tap(activity.getString(R.string.locker_gallery_add))
        // The picker: the photo's cell tapped, then the sheet's confirm; its answer goes back to the gallery.
        val picker = AlbumScreens.follow(activity, MediaPickActivity::class.java)
        picker.viewModel.repository.refresh()
        assertTrue(waitFor { (picker.pickerFragment?.mediaAdapter?.items?.size ?: 0) > 0 })
        val sheet = picker.pickerFragment!!.binding as BottomSheetMediaPickBinding
        tap(sheet.root.findViewById<View>(R.id.image_view))
        tap(sheet.confirmBtn)
        AlbumScreens.returnResult(activity, picker)
        waitFor { privateFiles(activity).isNotEmpty() }
        assertEquals("a.jpg", privateFiles(activity).single().realName)
        val album = activity.getString(2131952156)
        assertTrue(waitForGrid(activity) { activity.mediaAdapter.items.any { it.bucketName == album && it.itemCount == 1 } })
    }

    @Test
    fun longPressSelectsAndSelectAllChecksEveryAlbum() {
        val activity = screen()
        albums(activity, "Trips", "Work")
        select("Trips")
        assertTrue(activity.mediaAdapter.multiSelect)
        assertEquals(listOf("Trips"), activity.mediaAdapter.checkedItems.map { it.bucketName })
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        ScreenTestSupport.screenshot("locker-gallery-selection")
        tap(activity.getString(R.string.action_select_all))
        assertEquals(setOf("Trips", "Work"), activity.mediaAdapter.checkedItems.map { it.bucketName }.toSet())
        assertEquals(activity.getString(R.string.photos_selected, 2), activity.binding.selectionToolbar.title.toString())
        // The selection bar's back leaves selection mode.
        tap(activity.getString(R.string.action_back))
        assertFalse(activity.mediaAdapter.multiSelect)
    }

    @Test
    fun renameGivesTheSelectedAlbumTheNewName() {
        val activity = screen()
        albums(activity, "Trips")
        select("Trips")
        tap(activity.getString(2131952161))
        assertEquals("Trips", nameInput().text.toString())
        typeName("Travel")
        assertTrue(waitForGrid(activity) { "Travel" in names(activity) && "Trips" !in names(activity) })
    }

    @Test
    fun deleteForeverRemovesTheAlbumAndItsFiles() {
        MediaStoreTestSupport.writeImage(folder.root, "DCIM/Camera/a.jpg")
        val activity = screen()
        albumWithPhoto(activity, "Trips")
        albums(activity, "Work")
        assertEquals(1, privateFolder(activity).size)
        select("Trips")
        tap(activity.getString(2131951901))
        ScreenTestSupport.screenshot("locker-gallery-delete")
        tap(activity.getString(R.string.locker_gallery_delete_with_files))
        assertTrue(waitForGrid(activity) { "Trips" !in names(activity) })
        assertTrue("Work" in names(activity))
        assertTrue(privateFolder(activity).isEmpty())
        assertTrue(privateFiles(activity).isEmpty())
    }

    @Test
    fun deleteKeepingTheFilesMovesThemToTheTrash() {
        MediaStoreTestSupport.writeImage(folder.root, "DCIM/Camera/a.jpg")
        val activity = screen()
        albumWithPhoto(activity, "Trips")
        select("Trips")
        tap(activity.getString(2131951901))
        tap(activity.getString(R.string.locker_gallery_delete_keep_files))
        val trash = activity.getString(R.string.trashFolder)
        assertTrue(waitForGrid(activity) { "Trips" !in names(activity) && activity.mediaAdapter.items.single { it.bucketName == trash }.itemCount == 1 })
        assertEquals(1, privateFolder(activity).size)
    }

    @Test
    fun unlockMovesTheAlbumsPhotosOutOfTheLocker() {
        MediaStoreTestSupport.writeImage(folder.root, "DCIM/Camera/a.jpg")
        val activity = screen()
        albumWithPhoto(activity, "Trips")
        select("Trips")
        tap(activity.getString(2131952316))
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
        select("Trips")
        tap(activity.getString(2131952068))
        // The album sheet's cover of Work, described by its name.
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<FolderPickerSheet>().single()
        waitFor { sheet.adapter.buckets.any { it.bucket == "Work" } }
        tap("Work")
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitFor { privateFiles(activity).single().showBucketName == "Work" }
        assertEquals("Work", privateFiles(activity).single().showBucketName)
        // The gallery leaves selection mode, as after a new album: the Add button is back, the selection bar's title gone.
        assertTrue(waitFor(10000) { ScreenTestSupport.find(activity.getString(R.string.locker_gallery_add)) != null })
        assertEquals(null, ScreenTestSupport.find(activity.getString(R.string.photo_selected, 1)))
    }

    @Test
    fun moveIntoANewPrivateAlbumNamedInTheSheet() {
        MediaStoreTestSupport.writeImage(folder.root, "DCIM/Camera/a.jpg")
        val activity = screen()
        albumWithPhoto(activity, "Trips")
        select("Trips")
        tap(activity.getString(2131952068))
        assertTrue(waitFor { ScreenTestSupport.find(activity.getString(R.string.add_photo)) != null })
        tap(activity.getString(R.string.add_photo))
        typeName("Beach")
        assertTrue(waitFor { shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); privateFiles(activity).single().showBucketName == "Beach" })
        assertTrue(waitForGrid(activity) { "Beach" in names(activity) })
        assertTrue(waitFor(10000) { ScreenTestSupport.find(activity.getString(R.string.locker_gallery_add)) != null })
    }

    /** The middle of the card of album [name], in its window. */
    private fun middle(name: String): FloatArray {
        val at = IntArray(2)
        return card(name).run { getLocationInWindow(at); floatArrayOf(at[0] + width / 2f, at[1] + height / 2f) }
    }

    /** A finger put on [from] in the window, held [holdMs], moved in steps to [to] and lifted. */
    private fun press(activity: LockerGalleryActivity, from: FloatArray, to: FloatArray, holdMs: Long) {
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, f: Float) = activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
            action, from[0] + (to[0] - from[0]) * f, from[1] + (to[1] - from[1]) * f, 0))
        touch(MotionEvent.ACTION_DOWN, 0f)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs))
        for (step in 1..10) { touch(MotionEvent.ACTION_MOVE, step / 10f); ScreenTestSupport.frame() }
        touch(MotionEvent.ACTION_UP, 1f)
        // What the lift starts settles (a dragged card's drop animation).
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    /** The multi-select guide's covers on the gallery's window. */
    private fun guides(activity: LockerGalleryActivity): List<guideview.GuideCoverView> {
        val decor = activity.window.decorView as android.view.ViewGroup
        return (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<guideview.GuideCoverView>()
    }

    private fun guideShown(): Boolean = runBlocking {
        app.ui.PreferencesStoreHolder.getDataStore(org.robolectric.RuntimeEnvironment.getApplication()).data.first()
    }[app.async.PreferenceKeys.PKEY_SHOW_PRIVATE_ALBUM_GUIDE] == false

    /** Pressed and held, the first album's card is moved past the middle of the second's and lifted: the order is stored. */
    @Test
    fun pressHoldAndMoveDragsTheAlbumAndStoresTheNewOrder() {
        val activity = screen()
        albums(activity, "Trips", "Work")
        val (first, second) = names(activity).take(2)
        val from = middle(first)
        val to = middle(second).let { floatArrayOf(from[0] + (it[0] - from[0]) * 1.3f, it[1]) }
        // The one-time multi-select guide has its turn; if it covers the gallery now, a tap on the album it circles takes it away.
        assertTrue(waitFor { shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); guideShown() })
        if (guides(activity).isNotEmpty()) press(activity, from, from, 0)
        press(activity, from, to, 700)
        assertEquals(listOf(second, first), names(activity).take(2))
        val sorted = { runBlocking { activity.lockerViewModel.repository.database.bucketSortDao().getAll() }.sortedBy { it.sortOrder }.map { it.bucketName } }
        waitFor { sorted() == listOf(second, first) }
        assertEquals(listOf(second, first), sorted())
    }

    /** With the phone in Simplified Chinese (the app following the system): the albums tab's private card, the private
     * gallery and its delete sheet read Chinese. */
    @Test
    @Config(qualifiers = "zh-rCN-w360dp-h760dp")
    fun lockerTextsReadChineseInSimplifiedChinese() {
        val activity = screen()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        tap("相册")
        assertTrue(waitFor { ScreenTestSupport.find("私密") != null })
        main.pause().stop().destroy()
        albums(activity, "Trips")
        assertEquals("私密相册", activity.binding.toolbar.title.toString())
        assertTrue(ScreenTestSupport.find("添加")!!.isShown)
        select("Trips")
        tap("删除")
        for (row in listOf("将项目移到回收站", "永久删除项目")) assertTrue(ScreenTestSupport.find(row)!!.isShown)
    }

    @Test
    fun multiSelectGuideCoversTheFirstAlbumOnce() {
        // The preferences store lives as long as the test process: the guide of an earlier test is not this one's.
        val store = app.ui.PreferencesStoreHolder.getDataStore(org.robolectric.RuntimeEnvironment.getApplication())
        // Edited off the main thread while the main looper turns, so the app's main-thread work on this store can finish.
        val cleared = CoroutineScope(Dispatchers.IO).async { store.edit { it.remove(app.async.PreferenceKeys.PKEY_SHOW_PRIVATE_ALBUM_GUIDE) } }
        assertTrue(waitFor { cleared.isCompleted })
        val activity = screen()
        ScreenTestSupport.frame()
        assertTrue(waitFor { shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); guides(activity).isNotEmpty() })
        assertTrue(waitFor { guideShown() })
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1, guides(activity).size)
    }

    @Test
    fun privateAlbumCardUnlocksThenOpensThePrivateGallery() {
        MediaStoreTestSupport.installWithAccess(folder.root)
        themeApplied()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runBlocking { main.viewModel.configRepository.lockerGalleryConfig.updateData(EntryUpdate(CropMode.PIN, "123456", false, "q", "a")) }
        main.binding.bottomNavigation.selectedItemId = R.id.third_tab
        var albums: AlbumListFragment? = null
        waitFor { albums = main.supportFragmentManager.findFragmentByTag("f2") as AlbumListFragment?; albums?.selectionTracker?.lockType == CropMode.PIN }
        while (shadowOf(main).nextStartedActivityForResult != null) Unit
        while (shadowOf(main).nextStartedActivity != null) Unit
        ScreenTestSupport.frame()
        val header = (albums!!.binding as FragmentAlbumsBinding).recyclerView.findViewHolderForAdapterPosition(1)!!
        header.itemView.findViewById<View>(R.id.second_card).performClick()
        ScreenTestSupport.frame()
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
        themeApplied()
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
        // The lock screen's back arrow.
        tap(locker.getString(R.string.action_back))
        assertTrue(activity.isFinishing)
    }
}
