/*
 * Robolectric tests that drive the full-screen viewer as a user would. Each test writes files into
 * the temporary folder, makes them the media store with `installWithAccess`, opens the viewer from
 * the photos grid, the trash or a locker list, and then taps labels on the bars, menus and sheets.
 * Results are checked in media store rows, files on disk, the locker's and favourites' DAOs, and
 * the intents the viewer started. Files must be written before the store is installed and the
 * screen is built. System consent is answered by `grant`, which dispatches RESULT_OK to the last
 * IntentSender request.
 */
package com.brivinor.photoeditor.ui.preview

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Color
import android.net.Uri
import android.provider.ContactsContract
import android.provider.MediaStore
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.gallery.delete.PhotosFragment
import app.model2.FileEntry
import app.model2.FileMediaItem
import app.media3.mediaListQuery
import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport
import com.brivinor.photoeditor.MediaStoreTestSupport.waitFor
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ScreenTestSupport.find
import com.brivinor.photoeditor.ScreenTestSupport.frame
import com.brivinor.photoeditor.ScreenTestSupport.screenshot
import com.brivinor.photoeditor.ScreenTestSupport.tap
import com.brivinor.photoeditor.ui.edit.EditPhotoActivity
import com.brivinor.photoeditor.ui.edit.VideoCropActivity
import com.brivinor.photoeditor.ui.list.MediaListActivity
import com.brivinor.photoeditor.ui.locker.SetLockerActivity
import com.brivinor.photoeditor.ui.main.MainActivity
import com.brivinor.photoeditor.ui.pdf.PDFPreviewActivity
import com.brivinor.photoeditor.ui.trash.TrashActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowContentResolver
import java.io.File

/**
 * The full-screen viewer, opened by a tap on a photo of the screen it is opened from (the
 * photos grid; the trash; a locker list), each job by taps on the viewer's bars, menus and dialogs.
 */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
class PhotoPreviewActivityTest {
    /**
     * Root of every file a test writes. Paths such as DCIM/Camera/a.jpg are relative to it, so
     * `File(folder.root, ...)` checks show what the app did on disk. JUnit makes a fresh folder
     * for each test.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * A getter, so each use reads the application Robolectric set up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** a.jpg (older) and b.jpg (newest, first in the list) in DCIM/Camera. */
    private fun photos() {
        // Written a minute earlier so that b.jpg sorts first. The 40 by 30 size is what the
        // details test expects as the resolution.
        MediaStoreTestSupport.writeImage(folder.root, "DCIM/Camera/a.jpg", System.currentTimeMillis() - 60_000, Color.RED, 40, 30)
        MediaStoreTestSupport.writeImage(folder.root, "DCIM/Camera/b.jpg", System.currentTimeMillis(), Color.BLUE, 40, 30)
    }

    /**
     * Shared with other test classes: the PDF maker's test reaches the viewer through `fromGrid`.
     */
    companion object {
        /** Opens the viewer on [intent] (as the screen it comes from starts it) once its [count] pages are loaded. */
        fun viewer(intent: Intent, count: Int): PhotoPreviewActivity {
            // `setup()` takes the activity through create, start and resume before the wait below.
            val activity = Robolectric.buildActivity(PhotoPreviewActivity::class.java, intent).setup().get()
            // `count` must equal the number of media the store lists, or this wait fails. A set
            // `currentFile` shows the pager has settled on a page.
            assertTrue(waitFor { activity.pagerAdapter.items.size == count && activity.currentFile != null })
            // The bars fade in once the page is drawn.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700))
            frame()
            return activity
        }

        /** Starts the app on the media store installed, taps [name] in the photos grid and opens the viewer it starts. */
        fun fromGrid(name: String, count: Int): PhotoPreviewActivity {
            // Built without the launcher intent, unlike `MainScreen.launch`.
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // The photos tab's fragment is the one tagged "f0".
            val grid = main.supportFragmentManager.findFragmentByTag("f0") as PhotosFragment
            // Only `FileMediaItem`s are counted, so non-file items in the adapter do not count
            // toward `count`.
            assertTrue(waitFor { grid.photosAdapter.items.count { it is FileMediaItem } == count })
            frame()
            // The adapter's position 0 is its header: item i is at position i + 1.
            val position = grid.photosAdapter.items.indexOfFirst { (it as? FileMediaItem)?.fileEntry?.name == name } + 1
            // The cell must be laid out (hence `frame()` above), or
            // `findViewHolderForAdapterPosition` returns null and `!!` throws.
            tap(grid.binding!!.photosList.findViewHolderForAdapterPosition(position)!!.itemView)
            // The grid's tap only records the intent it started; the viewer is built here from
            // that intent.
            val activity = viewer(shadowOf(main).nextStartedActivity, count)
            // Checks that the viewer opened on the tapped photo, not on the list's first page.
            assertEquals(name, activity.currentFile!!.name)
            return activity
        }
    }

    /** Taps [name] in the photos grid of the app started on this test's folder; opens the viewer. */
    private fun fromGrid(name: String, count: Int = 2): PhotoPreviewActivity {
        // Each caller writes its files before this, so the installed store lists them.
        MediaStoreTestSupport.installWithAccess(folder.root)
        // The `Companion.` prefix is required. This member has the same parameters, and an
        // unqualified call would resolve to itself and recurse without end.
        return Companion.fromGrid(name, count)
    }

    /** Opens the viewer from a list the user comes from (trash, locker lists) by a tap on its only photo. */
    private fun fromList(list: Activity, cells: androidx.recyclerview.widget.RecyclerView): PhotoPreviewActivity {
        // Waits until the adapter has items and the list has laid out child views, so that
        // `photoCells` has something to tap.
        assertTrue(waitFor { cells.adapter != null && cells.adapter!!.itemCount > 0 && cells.childCount > 0 })
        frame()
        // The lists used here hold one photo each, which is why the viewer is expected to load
        // exactly 1 page.
        tap(photoCells(cells).first())
        return viewer(shadowOf(list).nextStartedActivity, 1)
    }

    /** The list's photo cells, the ones that take a tap (not its date header or footer rows). */
    private fun photoCells(cells: androidx.recyclerview.widget.RecyclerView): List<View> =
        (0 until cells.childCount).map { cells.getChildAt(it) }.filter { it.hasOnClickListeners() || it.isClickable }

    /**
     * Opens the more menu by its label, then taps the entry whose title is the string resource
     * `title`.
     */
    private fun more(activity: PhotoPreviewActivity, title: Int) {
        tap(activity.getString(R.string.action_more))
        tap(activity.getString(title))
    }

    /** Grants the last MediaStore consent request the screen launched. */
    private fun grant(activity: PhotoPreviewActivity) {
        // The screen asks the system for consent through an IntentSender. Dispatching RESULT_OK to
        // that request code on the registry stands for the user allowing it; without this, the
        // delete or rename never proceeds.
        val request = shadowOf(activity).lastIntentSenderRequest
        activity.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, Intent())
        frame()
    }

    private fun rows(): List<String> {
        val names = ArrayList<String>()
        // Sorted by display name so list comparisons do not depend on insertion order. For
        // example, the rename test expects exactly [a.jpg, b.jpg] while a.jpg still has its name.
        app.contentResolver.query(MediaStore.Files.getContentUri("external"), arrayOf("_display_name"), null, null, "_display_name")!!.use {
            while (it.moveToNext()) names.add(it.getString(0))
        }
        return names
    }

    @Test
    fun opensOnTheTappedPhotoAndSwipesThroughTheList() {
        photos()
        val activity = fromGrid("a.jpg")
        // Pages run newest first, so the tapped a.jpg is page 1 and b.jpg is page 0.
        assertEquals(listOf("b.jpg", "a.jpg"), activity.pagerAdapter.items.map { it.name })
        assertEquals("a.jpg", activity.binding.toolbar.title.toString())
        screenshot("viewer-photo")
        // A swipe to the right shows the newer photo, with its name as the title.
        swipe(activity.binding.viewPager, toNext = false)
        assertEquals("b.jpg", activity.currentFile!!.name)
        assertEquals("b.jpg", activity.binding.toolbar.title.toString())
    }

    /**
     * Ten drags of a tenth of the width each add up to one full page. A negative step moves to the
     * next page; a positive one, as with `toNext = false`, moves to the previous (newer) page.
     */
    private fun swipe(pager: ViewPager2, toNext: Boolean) {
        pager.beginFakeDrag()
        repeat(10) { pager.fakeDragBy((if (toNext) -1 else 1) * pager.width / 10f); frame() }
        pager.endFakeDrag()
        // Waits for the drag to end and the settle animation to stop before the current page is
        // read.
        waitFor(3000) { !pager.isFakeDragging && pager.scrollState == ViewPager2.SCROLL_STATE_IDLE }
        frame()
    }

    @Test
    fun videoPagePlaysInlineWithTheSoundTheBoxShows() {
        // a.jpg gives the grid a second item, so the default count of 2 holds.
        MediaStoreTestSupport.writeImage(folder.root, "DCIM/Camera/a.jpg", System.currentTimeMillis() - 60_000)
        // 64 zero bytes, not a real video. The test checks only which uri the player was given and
        // its volume, not decoded frames.
        File(folder.root, "DCIM/Camera/c.mp4").writeBytes(ByteArray(64))
        val activity = fromGrid("c.mp4")
        // The player gets its media item after the page binds, hence the wait.
        assertTrue(waitFor { activity.player?.currentMediaItem != null })
        assertEquals(activity.currentFile!!.uri, activity.player!!.currentMediaItem!!.localConfiguration!!.uri)
        screenshot("viewer-video")
        // The first page's name, set while the pager lays it out, shows whole in the top bar.
        val title = find("c.mp4") as TextView
        // A title cut short would measure narrower than its text.
        assertTrue(title.width >= title.paint.measureText("c.mp4"))
        // Sound is off as the box shows (the settings' default): the player is silent.
        val sound = find(activity.getString(R.string.preview_sound)) as CompoundButton
        assertFalse(sound.isChecked)
        assertEquals(0f, activity.player!!.volume)
        tap(activity.getString(R.string.preview_play))
        assertTrue(activity.player!!.playWhenReady)
        // While playing, the window keeps the screen on.
        assertTrue(activity.window.attributes.flags and android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        tap(sound)
        // Ticking the sound box raises the volume from 0 to 1.
        assertEquals(1f, activity.player!!.volume)
    }

    @Test
    fun slideshowHidesTheControlsAndAdvancesThePages() {
        photos()
        val activity = fromGrid("b.jpg")
        tap(activity.getString(R.string.preview_slideshow))
        // 3.5 s of virtual time on the main looper. In that time the slideshow hides the controls
        // and moves one page, from b.jpg (page 0) to a.jpg.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3500))
        assertEquals(false, activity.controlsVisible)
        assertEquals("a.jpg", activity.currentFile!!.name)
    }

    @Test
    fun shareSendsTheCurrentPhotoThroughAChooser() {
        photos()
        val activity = fromGrid("a.jpg")
        tap(activity.getString(R.string.action_share))
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(activity.currentFile!!.uri, send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
    }

    @Test
    fun deleteAsksThenMovesThePhotoToTheTrash() {
        photos()
        val activity = fromGrid("a.jpg")
        // The bar's button and the dialog's confirm button share the same label. The first tap
        // opens the dialog; the second confirms it.
        tap(activity.getString(R.string.action_delete))
        screenshot("viewer-delete-dialog")
        tap(activity.getString(R.string.action_delete))
        // The system consent for the delete request.
        grant(activity)
        assertTrue(waitFor { activity.pagerAdapter.items.size == 1 })
        // After the delete, the store no longer returns a.jpg, and the pager is down to one page.
        assertEquals(listOf("b.jpg"), rows())
    }

    @Test
    fun trashModeDeleteForeverRemovesTheFile() {
        photos()
        // Marks a.jpg as trashed in the store before the trash screen opens, so its list holds one
        // photo.
        val values = ContentValues().apply { put(MediaStore.MediaColumns.IS_TRASHED, 1) }
        MediaStoreTestSupport.installWithAccess(folder.root)
        // The row's uri is built from its `_id`, looked up by display name.
        val uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id("a.jpg").toString())
        app.contentResolver.update(uri, values, null, null)
        val trash = Robolectric.buildActivity(TrashActivity::class.java).setup().get()
        val activity = fromList(trash, trash.binding.recyclerView)
        screenshot("viewer-trash")
        tap(activity.getString(R.string.action_delete_forever))
        // The confirmation's own button, in its sheet.
        tap(find(activity.getString(R.string.secondary_button_text))!!)
        grant(activity)
        // Deleting forever removes the file itself from disk.
        assertTrue(waitFor { !File(folder.root, "DCIM/Camera/a.jpg").exists() })
    }

    /**
     * Returns the `_id` of the first row with this display name.
     */
    private fun id(name: String): Long {
        app.contentResolver.query(MediaStore.Files.getContentUri("external"), arrayOf("_id"), "_display_name = ?", arrayOf(name), null)!!.use {
            it.moveToFirst()
            return it.getLong(0)
        }
    }

    /** Puts a.jpg into the locker album [bucket] as the app does, as test data. */
    private fun lockedPhoto(bucket: String?): app.media3.MediaRepository {
        photos()
        MediaStoreTestSupport.installWithAccess(folder.root)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val repository = main.viewModel.repository
        val entry = runBlocking(Dispatchers.IO) { repository.mediaListQuery(true, true).first { it.name == "a.jpg" } }
        runBlocking(Dispatchers.IO) { repository.renameFlow(listOf(entry), bucket).first() }
        return repository
    }

    /** The locker's trash lists the trashed private files only: of two locked photos, the one put in the trash. */
    @Test
    fun lockerTrashListsOnlyTheTrashedPhoto() {
        val repository = lockedPhoto(null)
        // Locks b.jpg as well, so the locker holds two files and the list has one to leave out.
        val b = runBlocking(Dispatchers.IO) { repository.mediaListQuery(true, true).first { it.name == "b.jpg" } }
        runBlocking(Dispatchers.IO) { repository.renameFlow(listOf(b), null).first() }
        val dao = repository.database.fileDeleteDao()
        // Marks only a.jpg's row as deleted, matched by `realName` and passed by `fileName`.
        runBlocking { dao.setDeleted(dao.observeAll().first().filter { it.realName == "a.jpg" }.map { it.fileName }, true) }
        val list = Robolectric.buildActivity(MediaListActivity::class.java, Intent(app, MediaListActivity::class.java).putExtra("key_media_type", 7)).setup().get()
        val cells = list.binding.recyclerView
        assertTrue(waitFor { (cells.adapter?.itemCount ?: 0) > 0 })
        frame()
        // Only a.jpg appears as a photo cell; b.jpg, locked but not trashed, does not.
        assertEquals(1, photoCells(cells).size)
    }

    @Test
    fun lockerTrashDeleteForeverRemovesThePrivateFile() {
        val repository = lockedPhoto(null)
        val dao = repository.database.fileDeleteDao()
        // Marks every locker row as deleted; here that is only a.jpg.
        runBlocking { dao.setDeleted(dao.observeAll().first().map { it.fileName }, true) }
        val list = Robolectric.buildActivity(MediaListActivity::class.java, Intent(app, MediaListActivity::class.java).putExtra("key_media_type", 7)).setup().get()
        val activity = fromList(list, list.binding.recyclerView)
        tap(activity.getString(R.string.action_delete_forever))
        // In this sheet, the confirmation is reached through the `header_message` label.
        tap(find(activity.getString(R.string.header_message))!!)
        // The private file's row is gone once the delete completes.
        assertTrue(waitFor { runBlocking { dao.observeAll().first() }.isEmpty() })
        // Nothing became a favourite on the way.
        assertTrue(runBlocking { repository.database.favoriteMediaDao().get() }.isEmpty())
        // With its only page gone, the viewer closes.
        assertTrue(waitFor { activity.isFinishing })
    }

    @Test
    fun restoreInTheLockerTrashTakesThePhotoOutOfIt() {
        val repository = lockedPhoto(null)
        val dao = repository.database.fileDeleteDao()
        runBlocking { dao.setDeleted(dao.observeAll().first().map { it.fileName }, true) }
        val list = Robolectric.buildActivity(MediaListActivity::class.java, Intent(app, MediaListActivity::class.java).putExtra("key_media_type", 7)).setup().get()
        val activity = fromList(list, list.binding.recyclerView)
        tap(activity.getString(R.string.action_restore))
        // The single row stays, no longer marked as trash.
        assertTrue(waitFor { !runBlocking { dao.observeAll().first() }.single().isTrash })
        assertTrue(waitFor { activity.isFinishing })
    }

    private fun vault(): Pair<PhotoPreviewActivity, app.media3.MediaRepository> {
        val repository = lockedPhoto("Vault")
        // The bucket name must match the album `lockedPhoto` put a.jpg into.
        val intent = Intent(app, MediaListActivity::class.java).putExtra("key_media_type", 6).putExtra("key_bucket_name", "Vault")
        val list = Robolectric.buildActivity(MediaListActivity::class.java, intent).setup().get()
        return fromList(list, list.binding.recyclerView) to repository
    }

    @Test
    fun vaultDeleteAsksThenDeletesThePrivateFileForGood() {
        val (activity, repository) = vault()
        val dao = repository.database.fileDeleteDao()
        tap(activity.getString(R.string.action_delete))
        screenshot("viewer-vault-delete")
        // The option that deletes the private files along with the album entry.
        tap(activity.getString(R.string.locker_gallery_delete_with_files))
        assertTrue(waitFor { runBlocking { dao.observeAll().first() }.isEmpty() })
        assertTrue(runBlocking { repository.database.favoriteMediaDao().get() }.isEmpty())
    }

    @Test
    fun vaultMoveOutShowsTheSavedSnackbarThatOpensTheFavourites() {
        val (activity, _) = vault()
        // Found by its literal text rather than by a string resource.
        tap("Move out")
        assertTrue(waitFor { find(activity.getString(R.string.string_save_success)) != null })
        tap(activity.getString(R.string.string_view))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MediaListActivity::class.java.name, started.component!!.className)
        // The snackbar's action opens a media list of type 4.
        assertEquals(4, started.getIntExtra("key_media_type", -1))
    }

    @Test
    fun moveToLockerAsksForTheLockThenMovesThePhoto() {
        photos()
        val activity = fromGrid("a.jpg")
        tap(activity.getString(R.string.action_lock))
        // No lock yet: the offer to set one up, then the setup screen.
        val offer = activity.supportFragmentManager.fragments.filterIsInstance<app.album3.FingerprintUnlockDialog>().single()
        tap(offer.binding!!.confirmButton)
        val setup = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SetLockerActivity::class.java.name, setup.intent.component!!.className)
        // The setup screen is asked to create a new locker, not to unlock an existing one.
        assertTrue(setup.intent.getBooleanExtra("key_is_initialize_locker", false))
        // Reports the setup as successful, after which the viewer carries on and moves the photo.
        activity.activityResultRegistry.dispatchResult(setup.requestCode, Activity.RESULT_OK, Intent())
        val dao = activity.fileActionViewModel.repository.database.fileDeleteDao()
        assertTrue(waitFor { runBlocking { dao.observeAll().first() }.isNotEmpty() })
        // Only a.jpg was moved in, matched by its original name.
        assertEquals(listOf("a.jpg"), runBlocking { dao.observeAll().first() }.map { it.realName })
    }

    @Test
    fun editOffersTheEditorsAndOpensThePickedOne() {
        photos()
        val activity = fromGrid("a.jpg")
        tap(activity.getString(R.string.action_edit))
        // The entry of the popup the bar's button opened (the newest window).
        tap(activity.getString(R.string.action_edit))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(EditPhotoActivity::class.java.name, started.component!!.className)
        // The editor receives the viewer's current entry, compared by equality.
        assertEquals(activity.currentFile, started.getParcelableExtra("key_file_entry", FileEntry::class.java))
    }

    @Test
    fun editOnAVideoOpensTheTrimmer() {
        MediaStoreTestSupport.writeImage(folder.root, "DCIM/Camera/a.jpg", System.currentTimeMillis() - 60_000)
        File(folder.root, "DCIM/Camera/c.mp4").writeBytes(ByteArray(64))
        val activity = fromGrid("c.mp4")
        tap(activity.getString(R.string.action_edit))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VideoCropActivity::class.java.name, started.component!!.className)
        assertEquals("c.mp4", started.getParcelableExtra("key_file_entry", FileEntry::class.java)!!.name)
    }

    @Test
    fun copyPutsTheFileIntoThePickedAlbum() {
        photos()
        // Written two minutes earlier, so it is the third and oldest item; hence the count of 3.
        // Its folder gives the sheet a "Trip" album to pick.
        MediaStoreTestSupport.writeImage(folder.root, "Pictures/Trip/c.jpg", System.currentTimeMillis() - 120_000)
        val activity = fromGrid("a.jpg", 3)
        more(activity, R.string.action_copy)
        assertTrue(waitFor { find("Trip") != null })
        screenshot("viewer-copy-sheet")
        tap("Trip")
        assertTrue(waitFor { File(folder.root, "Pictures/Trip/a.jpg").exists() })
        // A copy, not a move: the source file stays where it was.
        assertTrue(File(folder.root, "DCIM/Camera/a.jpg").exists())
    }

    @Test
    fun renameRefusesABlankNameThenRenamesTheFile() {
        photos()
        val activity = fromGrid("a.jpg")
        more(activity, R.string.action_rename)
        // The name field shows the name without its extension.
        val input = find("a") as EditText
        screenshot("viewer-rename")
        // Clears the field so the confirm below meets a blank name.
        tap(activity.getString(R.string.album_name_clear))
        tap(activity.getString(R.string.action_confirm))
        // A blank name is refused in the sheet: the file keeps its name.
        assertEquals(activity.getString(R.string.album_name_empty), input.error?.toString())
        // The store rows are unchanged by the refused rename.
        assertEquals(listOf("a.jpg", "b.jpg"), rows())
        input.setText("trip")
        tap(activity.getString(R.string.action_confirm))
        // The rename also waits for the system consent.
        grant(activity)
        assertTrue(waitFor { File(folder.root, "DCIM/Camera/trip.jpg").exists() })
    }

    /** The device's contacts: one contact (id 5) whose raw contact is 7; the photo rows written to it. */
    class Contacts : ContentProvider() {
        val inserted = ArrayList<ContentValues>()
        override fun onCreate() = true
        /**
         * Any path starting with "contacts" returns the one contact (id 5, raw contact 7). Any
         * other path gets an empty cursor with only `_ID`, so a lookup of existing data rows finds
         * none.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor =
            if (uri.pathSegments.first() == "contacts") MatrixCursor(arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.NAME_RAW_CONTACT_ID)).apply { addRow(arrayOf(5, 7)) }
            else MatrixCursor(arrayOf(ContactsContract.Data._ID))
        /**
         * The returned uri ends in the running count of inserts.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri { inserted.add(values!!); return Uri.withAppendedPath(uri, inserted.size.toString()) }
        /**
         * Updates and deletes change nothing and report 0 rows.
         */
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun getType(uri: Uri): String? = null
    }

    @Test
    fun contactPhotoIsWrittenToThePickedContactsRawContact() {
        photos()
        // `attachInfo` gives the provider its authority before it is registered.
        val contacts = Contacts().apply { attachInfo(app, ProviderInfo().apply { authority = ContactsContract.AUTHORITY }) }
        // Routes the resolver's contacts authority to this instance.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, contacts)
        // Without both permissions, the screen could not read or write contacts.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS)
        val activity = fromGrid("a.jpg")
        more(activity, R.string.action_set_as_contact_photo)
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.intent.data)
        // The contacts app answers with the picked contact.
        val picked = Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "5"))
        activity.activityResultRegistry.dispatchResult(pick.requestCode, Activity.RESULT_OK, picked)
        assertTrue(waitFor { contacts.inserted.isNotEmpty() })
        val row = contacts.inserted.single()
        // The row goes to raw contact 7, not contact 5: the app resolved the picked contact
        // through `NAME_RAW_CONTACT_ID`.
        assertEquals("7", row.getAsString(ContactsContract.Data.RAW_CONTACT_ID))
        assertEquals(ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE, row.getAsString(ContactsContract.Data.MIMETYPE))
        // The photo bytes are present; only their presence is checked, not their content.
        assertTrue(row.getAsByteArray(ContactsContract.CommonDataKinds.Photo.PHOTO).isNotEmpty())
    }

    @Test
    fun setAsWallpaperOpensTheSystemCropper() {
        photos()
        val activity = fromGrid("a.jpg")
        more(activity, R.string.action_set_as_wallpaper)
        val started = shadowOf(activity).nextStartedActivity
        // The system cropper's action, with the current page's uri as data.
        assertEquals("android.service.wallpaper.CROP_AND_SET_WALLPAPER", started.action)
        assertEquals(activity.currentFile!!.uri, started.data)
    }

    @Test
    fun detailsShowNameResolutionAndTheFilesPath() {
        photos()
        val activity = fromGrid("a.jpg")
        more(activity, R.string.action_details)
        // The details list the file's path relative to the folder root.
        assertTrue(waitFor { find("DCIM/Camera/a.jpg") != null })
        screenshot("viewer-details")
        // The name shown without its extension.
        assertNotNull(find("a"))
        // The resolution text comes from the 40 by 30 size written in `photos()`.
        assertNotNull(find(activity.getString(R.string.detail_resolution_format, "40", "30")))
    }

    @Test
    fun favouritesAddThenRemoveTheCurrentPhoto() {
        photos()
        val activity = fromGrid("a.jpg")
        val dao = activity.fileActionViewModel.repository.database.favoriteMediaDao()
        // In this menu, the `action_add_to_album` entry adds the photo to the favourites.
        more(activity, R.string.action_add_to_album)
        assertTrue(waitFor { runBlocking { dao.get() }.isNotEmpty() })
        // The favourite is stored as the current uri's string.
        assertEquals(listOf(activity.currentFile!!.uri.toString()), runBlocking { dao.get() }.map { it.uriString })
        // The page now knows it is a favourite, so the menu offers the removal.
        assertTrue(waitFor { activity.currentFile!!.isFavorite })
        // Back finishes the viewer before it is opened again.
        tap(activity.getString(R.string.action_back))
        assertTrue(activity.isFinishing)
        // Opened again from the grid, the photo is still a favourite; the removal takes the row away.
        val again = Companion.fromGrid("a.jpg", 2)
        // Now that the page is a favourite, the menu shows the removal entry instead.
        more(again, R.string.cdd_remove_from_favorites)
        assertTrue(waitFor { runBlocking { dao.get() }.isEmpty() })
        assertTrue(waitFor { !again.currentFile!!.isFavorite })
    }

    @Test
    fun createPdfHandsThePhotoToThePdfMaker() {
        photos()
        val activity = fromGrid("a.jpg")
        more(activity, R.string.action_create_pdf)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PDFPreviewActivity::class.java.name, started.component!!.className)
        // The maker receives a list holding only the current photo's uri.
        assertEquals(listOf(activity.currentFile!!.uri), started.getParcelableArrayListExtra("key_photo_uris", Uri::class.java))
    }
}
