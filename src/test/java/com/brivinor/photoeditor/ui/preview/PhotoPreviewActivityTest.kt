package com.brivinor.photoeditor.ui.preview

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.album2.MenuItemData
import app.album3.AlbumNameDialog
import app.mediadetails.FileInfoDialogFragment
import com.brivinor.photoeditor.ui.edit.EditPhotoActivity
import com.brivinor.photoeditor.ui.pdf.PDFPreviewActivity
import app.mediadetails.FolderPickerSheet
import app.album3.FingerprintUnlockDialog
import com.brivinor.photoeditor.ui.locker.SetLockerActivity
import com.brivinor.photoeditor.ui.list.MediaListActivity
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import androidx.fragment.app.DialogFragment
import app.model2.FileEntry
import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport
import com.brivinor.photoeditor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import com.brivinor.photoeditor.MediaStoreTestSupport.waitFor

/** The full-screen viewer (J-VIEW-1 to 17 but 13) over photos served by the media store stand-in. */
@RunWith(AppHostRunner::class)
class PhotoPreviewActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Before
    fun photos() {
        for (name in listOf("a.jpg", "b.jpg")) {
            val file = File(folder.root, "DCIM/Camera/$name").apply { parentFile!!.mkdirs() }
            val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            // b.jpg is the newest, first in the list: the tests open a.jpg, the list's second photo.
            file.setLastModified(System.currentTimeMillis() - if (name == "b.jpg") 0 else 60_000)
        }
        MediaStoreTestSupport.install(folder.root)
        // The grid the viewer is opened from holds the media access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO)
    }

    private fun rows(): List<Pair<Long, String>> {
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        val result = ArrayList<Pair<Long, String>>()
        resolver.query(MediaStore.Files.getContentUri("external"), arrayOf("_id", "_display_name"), null, null, "_display_name")!!.use {
            while (it.moveToNext()) result.add(it.getLong(0) to it.getString(1))
        }
        return result
    }

    private fun entry(name: String): FileEntry {
        val id = rows().first { it.second == name }.first
        val video = name.endsWith(".mp4")
        val uri = ContentUris.withAppendedId(if (video) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
        return FileEntry(id, uri, name, 0L, "Camera", 40, 30, 1L, if (video) "video/mp4" else "image/jpeg", 0L, 0L, "", 0L, "", video, "DCIM/Camera/")
    }

    private fun open(name: String, count: Int = 2): PhotoPreviewActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), PhotoPreviewActivity::class.java)
            .putExtra("key_file_entry", entry(name)).putExtra("key_media_type", 0)
        val activity = Robolectric.buildActivity(PhotoPreviewActivity::class.java, intent).setup().get()
        // The grid the viewer is opened from has asked the repository for the media list.
        activity.mediaViewModel.repository.refresh()
        waitFor { activity.pagerAdapter.items.size == count }
        return activity
    }

    @Test
    fun opensOnTheTappedPhotoAndSwipesThroughTheList() {
        val activity = open("a.jpg")
        assertEquals(listOf("b.jpg", "a.jpg"), activity.pagerAdapter.items.map { it.name })
        assertEquals(1, activity.binding.viewPager.currentItem)
        assertEquals("a.jpg", activity.binding.toolbar.title.toString())
        activity.binding.viewPager.setCurrentItem(0, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("b.jpg", activity.currentFile!!.name)
        assertEquals("b.jpg", activity.binding.toolbar.title.toString())
    }

    @Test
    fun shareSendsTheCurrentPhotoThroughAChooser() {
        val activity = open("a.jpg")
        activity.findViewById<View>(R.id.btn_share).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(activity.currentFile!!.uri, send.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java))
    }

    /** Taps the title's entry of the popup the more button opens. */
    private fun more(activity: PhotoPreviewActivity, title: Int) {
        activity.findViewById<View>(R.id.btn_more).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = listIn(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView)!!
        val titles = (0 until list.adapter.count).map { (list.adapter.getItem(it) as MenuItemData).title }
        val position = titles.indexOf(activity.getString(title))
        assertTrue("$titles", position >= 0)
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun listIn(view: View): ListView? = when (view) {
        is ListView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { listIn(view.getChildAt(it)) }
        else -> null
    }

    /** Grants the last MediaStore consent request the screen launched. */
    private fun grant(activity: PhotoPreviewActivity) {
        val request = shadowOf(activity).lastIntentSenderRequest
        activity.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, Intent())
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun renameAsksForTheNewNameAndRenamesTheFile() {
        val activity = open("a.jpg")
        more(activity, R.string.action_rename)
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<AlbumNameDialog>().single()
        val input = sheet.requireDialog().findViewById<EditText>(2131361876)
        assertEquals("a", input.text.toString())
        input.setText("trip")
        sheet.requireDialog().findViewById<View>(2131362026).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        grant(activity)
        waitFor { File(folder.root, "DCIM/Camera/trip.jpg").exists() }
        assertTrue(File(folder.root, "DCIM/Camera/trip.jpg").exists())
    }

    @Test
    fun addToFavouritesStoresTheUri() {
        val activity = open("a.jpg")
        more(activity, R.string.action_add_to_album)
        val dao = activity.fileActionViewModel.repository.database.favoriteMediaDao()
        waitFor { runBlocking { dao.get() }.isNotEmpty() }
        assertEquals(listOf(activity.currentFile!!.uri.toString()), runBlocking { dao.get() }.map { it.uriString })
    }

    @Test
    fun editOffersTheEditorsAndOpensThePickedOne() {
        val activity = open("a.jpg")
        activity.findViewById<View>(R.id.btn_edit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = listIn(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView)!!
        val titles = (0 until list.adapter.count).map { (list.adapter.getItem(it) as MenuItemData).title }
        val position = titles.indexOf(activity.getString(R.string.action_edit))
        assertTrue("$titles", position >= 0)
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(EditPhotoActivity::class.java.name, started.component!!.className)
        assertEquals(activity.currentFile, started.getParcelableExtra("key_file_entry", FileEntry::class.java))
    }

    @Test
    fun createPdfHandsThePhotoToThePdfMaker() {
        val activity = open("a.jpg")
        more(activity, R.string.action_create_pdf)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PDFPreviewActivity::class.java.name, started.component!!.className)
        assertEquals(listOf(activity.currentFile!!.uri), started.getParcelableArrayListExtra("key_photo_uris", android.net.Uri::class.java))
    }

    @Test
    fun setAsWallpaperOpensTheSystemCropper() {
        val activity = open("a.jpg")
        more(activity, R.string.action_set_as_wallpaper)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("android.service.wallpaper.CROP_AND_SET_WALLPAPER", started.action)
        assertEquals(activity.currentFile!!.uri, started.data)
    }

    @Test
    fun setAsContactPhotoAsksForContactsThenPicksOne() {
        val activity = open("a.jpg")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS)
        more(activity, R.string.action_set_as_contact_photo)
        val pick = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, pick.action)
        assertEquals(android.provider.ContactsContract.Contacts.CONTENT_URI, pick.data)
    }

    @Test
    fun trashModeDeleteForeverRemovesTheFile() {
        val values = android.content.ContentValues().apply { put(MediaStore.MediaColumns.IS_TRASHED, 1) }
        RuntimeEnvironment.getApplication().contentResolver.update(entry("a.jpg").uri, values, null, null)
        val intent = Intent(RuntimeEnvironment.getApplication(), PhotoPreviewActivity::class.java).putExtra("key_media_type", 3)
        val activity = Robolectric.buildActivity(PhotoPreviewActivity::class.java, intent).setup().get()
        MediaStoreTestSupport.waitFor { activity.pagerAdapter.items.size == 1 && activity.currentFile != null }
        assertNotNull(activity.findViewById<View>(R.id.option_restore))
        activity.findViewById<View>(R.id.option_delete).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        dialog.requireDialog().findViewById<View>(R.id.btn_delete).performClick()
        assertTrue(MediaStoreTestSupport.waitFor { !File(folder.root, "DCIM/Camera/a.jpg").exists() })
    }

    @Test
    fun detailsShowNameResolutionAndPath() {
        val activity = open("a.jpg")
        more(activity, R.string.action_details)
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<FileInfoDialogFragment>().single()
        assertEquals("a", sheet.binding!!.fileNameText.text.toString())
        assertTrue(sheet.binding!!.resolutionText.text.toString().contains("40"))
        assertTrue(sheet.binding!!.pathText.text.toString().contains("DCIM/Camera"))
    }

    @Test
    fun deleteAsksThenMovesThePhotoToTheTrash() {
        val activity = open("a.jpg")
        activity.findViewById<View>(R.id.btn_delete).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        dialog.requireDialog().findViewById<View>(R.id.btn_delete).performClick()
        grant(activity)
        waitFor { activity.pagerAdapter.items.size == 1 }
        assertEquals(listOf("b.jpg"), rows().map { it.second })
        assertEquals(1, activity.pagerAdapter.items.size)
    }

    @Test
    fun videoPagePlaysInlineAndTogglesTheSound() {
        File(folder.root, "DCIM/Camera/c.mp4").writeBytes(ByteArray(64))
        MediaStoreTestSupport.install(folder.root)
        val activity = open("c.mp4", 3)
        val video = activity.currentFile!!
        assertEquals("c.mp4", video.name)
        waitFor { activity.player?.currentMediaItem != null }
        assertEquals(video.uri, activity.player!!.currentMediaItem!!.localConfiguration!!.uri)
        activity.binding.playCheckBox.isChecked = false
        activity.binding.playCheckBox.performClick()
        assertTrue(activity.player!!.playWhenReady)
        assertTrue(activity.window.attributes.flags and android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        activity.binding.soundCheckBox.isChecked = true
        activity.binding.soundCheckBox.performClick()
        assertEquals(0f, activity.player!!.volume)
    }

    @Test
    fun selectorHidesTheControlsAndAdvancesThePages() {
        val activity = open("a.jpg")
        activity.binding.viewPager.setCurrentItem(0, false)
        shadowOf(Looper.getMainLooper()).idle()
        activity.binding.toolbar.menu.performIdentifierAction(R.id.action_selector, 0)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3500))
        assertEquals(false, activity.controlsVisible)
        assertEquals(1, activity.binding.viewPager.currentItem)
    }

    @Test
    fun favButtonMovesThePhotoIntoTheLockerOnceItIsSetUp() {
        val activity = open("a.jpg")
        activity.findViewById<View>(R.id.btn_fav).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val offer = activity.supportFragmentManager.fragments.filterIsInstance<FingerprintUnlockDialog>().single()
        offer.binding!!.confirmButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val setup = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SetLockerActivity::class.java.name, setup.intent.component!!.className)
        assertTrue(setup.intent.getBooleanExtra("key_is_initialize_locker", false))
        activity.activityResultRegistry.dispatchResult(setup.requestCode, Activity.RESULT_OK, Intent())
        val dao = activity.fileActionViewModel.repository.database.fileDeleteDao()
        waitFor { runBlocking { dao.getAllFiles() }.isNotEmpty() }
        assertEquals(listOf("a.jpg"), runBlocking { dao.getAllFiles() }.map { it.realName })
    }

    @Test
    fun copyPutsTheFileIntoThePickedAlbum() {
        val trip = File(folder.root, "Pictures/Trip/c.jpg").apply { parentFile!!.mkdirs() }
        File(folder.root, "DCIM/Camera/b.jpg").copyTo(trip)
        MediaStoreTestSupport.install(folder.root)
        val activity = open("a.jpg", 3)
        more(activity, R.string.action_copy)
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<FolderPickerSheet>().single()
        waitFor { clickable(sheet.requireDialog().window!!.decorView, "Trip") != null }
        clickable(sheet.requireDialog().window!!.decorView, "Trip")!!.performClick()
        waitFor { File(folder.root, "Pictures/Trip/a.jpg").exists() }
        assertTrue(File(folder.root, "Pictures/Trip/a.jpg").exists())
        assertTrue(File(folder.root, "DCIM/Camera/a.jpg").exists())
    }

    @Test
    fun restoreInTheLockerTrashTakesThePhotoOutOfIt() {
        val viewer = open("a.jpg")
        val dao = viewer.fileActionViewModel.repository.database.fileDeleteDao()
        runBlocking(kotlinx.coroutines.Dispatchers.IO) { viewer.fileActionViewModel.repository.renameFlow(listOf(viewer.currentFile!!), null).first() }
        runBlocking { dao.setDeleted(dao.getAllFiles().map { it.fileName }, true) }
        val intent = Intent(RuntimeEnvironment.getApplication(), PhotoPreviewActivity::class.java).putExtra("key_media_type", 7)
        val activity = Robolectric.buildActivity(PhotoPreviewActivity::class.java, intent).setup().get()
        waitFor { activity.pagerAdapter.items.size == 1 }
        activity.findViewById<View>(R.id.option_restore).performClick()
        waitFor { !runBlocking { dao.getAllFiles() }.single().isTrash }
        assertEquals(false, runBlocking { dao.getAllFiles() }.single().isTrash)
        waitFor { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun unhidingAVaultPhotoShowsTheSavedSnackbarThatOpensTheList() {
        val repository = open("a.jpg").fileActionViewModel.repository
        runBlocking(kotlinx.coroutines.Dispatchers.IO) { repository.renameFlow(listOf(entry("a.jpg")), "Vault").first() }
        val intent = Intent(RuntimeEnvironment.getApplication(), PhotoPreviewActivity::class.java)
            .putExtra("key_media_type", 6).putExtra("key_bucket_name", "Vault")
        val activity = Robolectric.buildActivity(PhotoPreviewActivity::class.java, intent).setup().get()
        assertTrue(MediaStoreTestSupport.waitFor { activity.pagerAdapter.items.size == 1 && activity.currentFile != null })
        activity.findViewById<View>(R.id.btn_fav).performClick()
        var action: View? = null
        assertTrue(MediaStoreTestSupport.waitFor { action = find(activity.window.decorView) { it.id == com.google.android.material.R.id.snackbar_action }; action != null })
        assertNotNull(find(activity.window.decorView) { it is TextView && it.text.toString() == activity.getString(R.string.string_save_success) })
        action!!.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MediaListActivity::class.java.name, started.component!!.className)
        assertEquals(4, started.getIntExtra("key_media_type", -1))
    }

    private fun find(view: View, test: (View) -> Boolean): View? =
        if (test(view)) view else if (view is ViewGroup) (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), test) } else null

    /** The clickable view of the recycler row that shows [text]. */
    private fun clickable(view: View, text: String): View? {
        if (view is RecyclerView) {
            for (i in 0 until view.childCount) {
                val row = view.getChildAt(i)
                if (shows(row, text)) return firstClickable(row)
            }
            return null
        }
        return if (view is ViewGroup) (0 until view.childCount).firstNotNullOfOrNull { clickable(view.getChildAt(it), text) } else null
    }

    private fun shows(view: View, text: String): Boolean =
        (view is TextView && view.text.toString() == text) || (view is ViewGroup && (0 until view.childCount).any { shows(view.getChildAt(it), text) })

    private fun firstClickable(view: View): View? =
        if (view.hasOnClickListeners()) view else if (view is ViewGroup) (0 until view.childCount).firstNotNullOfOrNull { firstClickable(view.getChildAt(it)) } else null
}
