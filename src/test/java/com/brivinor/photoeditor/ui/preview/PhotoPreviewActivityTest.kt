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
import kotlinx.coroutines.runBlocking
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

/** The full-screen viewer (J-VIEW-4, 5, 6, 8, 10, 11, 12, 14, 15, 16) over photos served by the media store stand-in. */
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
            // a.jpg is the newest, first in the list: the viewer shows the list's first photo (see J-VIEW-1).
            file.setLastModified(System.currentTimeMillis() - if (name == "a.jpg") 0 else 60_000)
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
        val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
        return FileEntry(id, uri, name, 0L, "Camera", 40, 30, 1L, "image/jpeg", 0L, 0L, "", 0L, "", false, "DCIM/Camera/")
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun open(name: String): PhotoPreviewActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), PhotoPreviewActivity::class.java)
            .putExtra("key_file_entry", entry(name)).putExtra("key_media_type", 0)
        val activity = Robolectric.buildActivity(PhotoPreviewActivity::class.java, intent).setup().get()
        // The grid the viewer is opened from has asked the repository for the media list.
        activity.mediaViewModel.repository.refresh()
        waitFor { activity.pagerAdapter.items.size == 2 }
        return activity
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
        waitFor { activity.pagerAdapter.items.size == 1 }
        assertNotNull(activity.findViewById<View>(R.id.option_restore))
        activity.findViewById<View>(R.id.option_delete).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        dialog.requireDialog().findViewById<View>(R.id.btn_delete).performClick()
        waitFor { !File(folder.root, "DCIM/Camera/a.jpg").exists() }
        assertTrue(!File(folder.root, "DCIM/Camera/a.jpg").exists())
    }
}
