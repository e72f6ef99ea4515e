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
 * Photos-tab actions on a selection: delete (J-MAIN-9), move (10), share (12), the organize popup: move, copy, add to album,
 * GIF, PDF (13), ZIP export (14), move into the locker (15; the view model calls it renameFiles: J-MAIN-11).
 */
@RunWith(AppHostRunner::class)
class PhotosFragmentTest {
    @get:Rule
    val folder = TemporaryFolder()

    private fun photo(dir: String, name: String): File = MediaStoreTestSupport.writeImage(folder.root, "$dir/$name", color = Color.BLUE)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun photos(activity: MainActivity) = activity.supportFragmentManager.findFragmentByTag("f0") as PhotosFragment

    /** Starts the main screen on the photos tab with every loaded photo selected. */
    private fun startSelected(): MainActivity {
        MediaStoreTestSupport.installWithAccess(folder.root)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { photos(activity).photosAdapter.items.any { it is FileMediaItem } }
        photos(activity).photosAdapter.setSelectionMode(true)
        photos(activity).photosAdapter.selectAll()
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
    fun moveAsksWriteAccessThenOpensTheAlbumSheet() {
        photo("DCIM/Camera", "a.jpg")
        val activity = startSelected()
        activity.handleMenuItem(activity.getString(R.string.action_move))
        var request: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        waitFor { request = shadowOf(activity).nextStartedActivityForResult; request != null }
        activity.activityResultRegistry.dispatchResult(request!!.requestCode, android.app.Activity.RESULT_OK, Intent())
        idle()
        assertNotNull(photos(activity).childFragmentManager.findFragmentByTag("MoveCopyAlbumBottomSheet"))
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

    private fun listIn(view: android.view.View): android.widget.ListView? = when (view) {
        is android.widget.ListView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { listIn(view.getChildAt(it)) }
        else -> null
    }
}
