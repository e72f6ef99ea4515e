package app.album.coroutines

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.EditText
import app.album2.MenuItemData
import app.album3.AlbumNameDialog
import app.model2.AlbumGroup
import app.model2.AlbumGroupTable
import com.brivinor.photoeditor.ui.list.SelectMediasActivity
import kotlinx.coroutines.runBlocking
import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport
import com.brivinor.photoeditor.ui.main.MainActivity
import org.junit.Assert.assertEquals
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
 * J-MAIN-17 / J-MAIN-18: from the main screen's "more" menu a new album name opens the media selection, a new group is stored
 * and shown in the albums tab; J-MAIN-16: the folder tab (f2) lists the folders; J-MAIN-19: a group renamed from the
 * selection's "more" popup.
 */
@RunWith(AppHostRunner::class)
class AlbumListFragmentTest {
    @get:Rule
    val folder = TemporaryFolder()

    private fun jpeg(path: String) = MediaStoreTestSupport.writeImage(folder.root, path)

    private fun albumsTab(activity: MainActivity): AlbumListFragment {
        activity.binding.viewPager.setCurrentItem(1, false)
        var fragment: AlbumListFragment? = null
        waitFor { fragment = activity.supportFragmentManager.findFragmentByTag("f1") as AlbumListFragment?; fragment?.view != null }
        return fragment!!
    }

    private fun confirmName(activity: MainActivity, name: String) {
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<AlbumNameDialog>().single()
        dialog.binding!!.root.findViewById<EditText>(2131361876).setText(name)
        dialog.binding!!.root.findViewById<View>(2131362026).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun newAlbumNameOpensTheMediaSelection() {
        jpeg("DCIM/Camera/a.jpg")
        MediaStoreTestSupport.installWithAccess(folder.root)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = albumsTab(activity)
        waitFor { fragment.albumAdapter.displayItems.size == 1 }
        activity.handleMenuItem(activity.getString(2131952078))
        confirmName(activity, "Party")
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SelectMediasActivity::class.java.name, started.component!!.className)
        assertEquals("Party", started.getStringExtra("key_album_name"))
    }

    @Test
    fun newGroupIsStoredAndShownInTheTab() {
        jpeg("DCIM/Camera/a.jpg")
        MediaStoreTestSupport.installWithAccess(folder.root)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = albumsTab(activity)
        waitFor { fragment.albumAdapter.displayItems.size == 1 }
        activity.handleMenuItem(activity.getString(2131952079))
        confirmName(activity, "Holidays")
        waitFor { fragment.albumAdapter.displayItems.size == 2 }
        val groups = runBlocking { activity.viewModel.repository.database.albumGroupDao().getGroupsByMediaType(fragment.mediaType) }
        assertEquals(listOf("Holidays"), groups.map { it.group.groupName })
        assertTrue(fragment.albumAdapter.displayItems.any { it is AlbumGroup && it.albumName == "Holidays" })
    }


    /** The main screen on the albums tab with the albums of the written folders and a new group "Holidays". */
    private fun startWithGroup(): Pair<MainActivity, AlbumListFragment> {
        jpeg("DCIM/Camera/a.jpg")
        MediaStoreTestSupport.installWithAccess(folder.root)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = albumsTab(activity)
        waitFor { fragment.albumAdapter.displayItems.size == 1 }
        activity.handleMenuItem(activity.getString(2131952079))
        confirmName(activity, "Holidays")
        waitFor { fragment.albumAdapter.displayItems.size == 2 }
        return activity to fragment
    }

    private fun popupList(): android.widget.ListView {
        fun listIn(view: View): android.widget.ListView? = when (view) {
            is android.widget.ListView -> view
            is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { listIn(view.getChildAt(it)) }
            else -> null
        }
        return listIn(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView)!!
    }

    @Test
    fun groupRenamedFromTheSelectionMenuIsStored() {
        val (activity, fragment) = startWithGroup()
        val group = fragment.albumAdapter.displayItems.filterIsInstance<AlbumGroup>().single()
        fragment.albumAdapter.setSelectMode(true)
        fragment.albumAdapter.selectedItems.add(group)
        activity.showPopupMenu(activity.binding.bottomMenuList, 12)
        shadowOf(Looper.getMainLooper()).idle()
        val list = popupList()
        val rename = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItemData).id == 101 }
        list.performItemClick(list.adapter.getView(rename, null, list), rename, rename.toLong())
        confirmName(activity, "Trips")
        var names = emptyList<String>()
        waitFor { names = runBlocking { activity.viewModel.repository.database.albumGroupDao().getGroupsByMediaType(fragment.mediaType) }.map { it.group.groupName }; names == listOf("Trips") }
        assertEquals(listOf("Trips"), names)
    }

    @Test
    fun folderTabListsTheFolders() {
        jpeg("DCIM/Camera/a.jpg")
        jpeg("Pictures/Trip/b.jpg")
        MediaStoreTestSupport.installWithAccess(folder.root)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.binding.bottomNavigation.selectedItemId = com.brivinor.photoeditor.R.id.third_tab
        var folders: AlbumListFragment? = null
        waitFor { folders = activity.supportFragmentManager.findFragmentByTag("f2") as AlbumListFragment?; folders?.albumAdapter?.displayItems?.isNotEmpty() == true }
        val names = folders!!.albumAdapter.displayItems.map { it.albumName }
        assertEquals("$names", setOf("Camera", "Trip"), names.toSet())
    }
}
