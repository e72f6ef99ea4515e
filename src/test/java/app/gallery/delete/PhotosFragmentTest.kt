package app.gallery.delete

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import app.dialog.ConfirmDeleteDialogFragment
import app.album3.FingerprintUnlockDialog
import app.model2.PrivateDbFile
import com.brivinor.photoeditor.ui.locker.SetLockerActivity
import kotlinx.coroutines.runBlocking
import app.model2.FileMediaItem
import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.main.MainActivity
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
import java.io.File
import com.brivinor.photoeditor.MediaStoreTestSupport.waitFor

/**
 * Photos-tab actions on a selection: delete (J-MAIN-9), move into a picked album (10), share (12), the organize popup: move, copy,
 * add to album, GIF, PDF (13), ZIP export; PDF and GIF makers opened with the selection only (14), move into the locker (15; the view model calls it renameFiles: J-MAIN-11).
 */
@RunWith(AppHostRunner::class)
class PhotosFragmentTest {
    @get:Rule
    val folder = TemporaryFolder()

    private fun photo(dir: String, name: String): File = MediaStoreTestSupport.writeImage(folder.root, "$dir/$name", color = Color.BLUE)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun photos(activity: MainActivity) = activity.supportFragmentManager.findFragmentByTag("f0") as PhotosFragment

    /** Starts the main screen on the photos tab with every loaded photo selected, or the ones named in [only], tapped one by one. */
    private fun startSelected(vararg only: String): MainActivity {
        MediaStoreTestSupport.installWithAccess(folder.root)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val adapter = photos(activity).photosAdapter
        waitFor { adapter.items.count { it is FileMediaItem } == folder.root.walk().count { it.extension == "jpg" } }
        adapter.setSelectionMode(true)
        if (only.isEmpty()) adapter.selectAll()
        else adapter.items.forEachIndexed { i, item -> if (item is FileMediaItem && item.fileEntry.name in only) adapter.toggleSelection(item, i + 1) }
        idle()
        shadowOf(activity).clearNextStartedActivities()
        return activity
    }

    @Test
    fun deleteAsksThenDeletesTheSelection() {
        val file = photo("DCIM/Camera", "a.jpg")
        val activity = startSelected()
        activity.showPopupMenu(activity.binding.bottomMenuList, 5)
        var sheet: ConfirmDeleteDialogFragment? = null
        waitFor { sheet = photos(activity).childFragmentManager.fragments.filterIsInstance<ConfirmDeleteDialogFragment>().firstOrNull(); sheet != null }
        assertNotNull(sheet)
        sheet!!.binding!!.btnDelete.performClick()
        waitFor { !file.exists() }
        assertFalse(file.exists())
    }

    @Test
    fun moveAsksWriteAccessThenMovesIntoTheAlbumPickedInTheSheet() {
        val file = photo("DCIM/Camera", "a.jpg")
        photo("Pictures/Trip", "c.jpg")
        val activity = startSelected("a.jpg")
        activity.handleMenuItem(activity.getString(R.string.action_move))
        var request: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        waitFor { request = shadowOf(activity).nextStartedActivityForResult; request != null }
        activity.activityResultRegistry.dispatchResult(request!!.requestCode, android.app.Activity.RESULT_OK, Intent())
        idle()
        val sheet = photos(activity).childFragmentManager.findFragmentByTag("MoveCopyAlbumBottomSheet") as app.mediadetails.FolderPickerSheet
        waitFor { sheet.adapter.buckets.any { it.bucket == "Trip" } }
        sheet.adapter.callbacks(sheet.binding!!.root, sheet.adapter.buckets.first { it.bucket == "Trip" })
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        waitFor { File(folder.root, "Pictures/Trip/a.jpg").exists() && !file.exists() }
        assertTrue(File(folder.root, "Pictures/Trip/a.jpg").exists())
        assertFalse(file.exists())
    }

    @Test
    fun shareOpensTheChooserWithTheSelection() {
        photo("DCIM/Camera", "a.jpg")
        photo("DCIM/Camera", "b.jpg")
        val activity = startSelected()
        activity.showPopupMenu(activity.binding.bottomMenuList, 1)
        var chooser: Intent? = null
        waitFor { chooser = shadowOf(activity).nextStartedActivity; chooser != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val send = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        assertEquals(2, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)!!.size)
    }

    @Test
    fun exportZipWritesTheSelectionWhereAsked() {
        photo("DCIM/Camera", "a.jpg")
        val activity = startSelected()
        activity.handleMenuItem(activity.getString(R.string.menu_export_zip))
        var request: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        waitFor { request = shadowOf(activity).nextStartedActivityForResult; request != null }
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request!!.intent.action)
        val zip = File(folder.root, "out.zip")
        activity.activityResultRegistry.dispatchResult(request!!.requestCode, android.app.Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(zip)))
        waitFor { zip.length() > 0 && runCatching { java.util.zip.ZipFile(zip).use { it.size() } }.getOrNull() == 1 }
        java.util.zip.ZipFile(zip).use { assertEquals(1, it.size()) }
    }

    @Test
    fun moveToLockerCopiesTheSelectionOnceTheLockerIsSet() {
        photo("DCIM/Camera", "a.jpg")
        val activity = startSelected()
        activity.showPopupMenu(activity.binding.bottomMenuList, 2)
        idle()
        assertTrue(activity.supportFragmentManager.fragments.any { it is FingerprintUnlockDialog })
        activity.onFingerprintResult(false)
        idle()
        val setup = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SetLockerActivity::class.java.name, setup.intent.component!!.className)
        activity.activityResultRegistry.dispatchResult(setup.requestCode, android.app.Activity.RESULT_OK, Intent())
        var copied = emptyList<PrivateDbFile>()
        waitFor { copied = runBlocking { activity.viewModel.repository.database.fileDeleteDao().getAllFiles() }; copied.isNotEmpty() }
        assertEquals("a.jpg", copied.single().realName)
        // renameFiles(null, …): the copy keeps its own bucket name.
        assertEquals("Camera", copied.single().bucketName)
    }

    @Test
    fun organizePopupListsThePhotoActionsAndCopyOpensTheAlbumSheet() {
        photo("DCIM/Camera", "a.jpg")
        val activity = startSelected()
        activity.showPopupMenu(activity.binding.bottomMenuList, 4)
        idle()
        val list = listIn(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView)!!
        val titles = (0 until list.adapter.count).map { (list.adapter.getItem(it) as app.album2.MenuItemData).title }
        assertEquals(listOf(2131952071, 2131951886, 2131951769, 2131951999, 2131951891).map { activity.getString(it) }, titles)
        val copy = titles.indexOf(activity.getString(R.string.action_copy))
        list.performItemClick(list.adapter.getView(copy, null, list), copy, copy.toLong())
        waitFor { photos(activity).childFragmentManager.findFragmentByTag("MoveCopyAlbumBottomSheet") != null }
        assertNotNull(photos(activity).childFragmentManager.findFragmentByTag("MoveCopyAlbumBottomSheet"))
    }

    @Test
    fun organizePopupPdfOpensThePdfMakerWithTheSelectionOnly() {
        photo("DCIM/Camera", "a.jpg"); photo("DCIM/Camera", "b.jpg"); photo("DCIM/Camera", "c.jpg")
        val activity = startSelected("a.jpg", "b.jpg")
        val started = organize(activity, 2131951891)
        assertEquals(com.brivinor.photoeditor.ui.pdf.PDFPreviewActivity::class.java.name, started.component!!.className)
        assertEquals(2, started.getParcelableArrayListExtra("key_photo_uris", android.net.Uri::class.java)!!.size)
    }

    @Test
    fun organizePopupGifOpensTheGifMakerWithTheSelectionOnly() {
        photo("DCIM/Camera", "a.jpg"); photo("DCIM/Camera", "b.jpg"); photo("DCIM/Camera", "c.jpg")
        val activity = startSelected("a.jpg", "c.jpg")
        val started = organize(activity, 2131951999)
        assertEquals(com.brivinor.photoeditor.ui.gif.MakeGifActivity::class.java.name, started.component!!.className)
        assertEquals(2, started.getParcelableArrayListExtra("key_photo_uris", android.net.Uri::class.java)!!.size)
    }

    /** Picks the entry titled [title] in the photos tab's organize popup (bottom item 4); returns the screen it starts. */
    private fun organize(activity: MainActivity, title: Int): Intent {
        activity.showPopupMenu(activity.binding.bottomMenuList, 4)
        idle()
        val list = listIn(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView)!!
        val at = (0 until list.adapter.count).first { (list.adapter.getItem(it) as app.album2.MenuItemData).title == activity.getString(title) }
        list.performItemClick(list.adapter.getView(at, null, list), at, at.toLong())
        var started: Intent? = null
        waitFor { started = shadowOf(activity).nextStartedActivity; started != null }
        return started!!
    }

    private fun listIn(view: android.view.View): android.widget.ListView? = when (view) {
        is android.widget.ListView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { listIn(view.getChildAt(it)) }
        else -> null
    }
}
