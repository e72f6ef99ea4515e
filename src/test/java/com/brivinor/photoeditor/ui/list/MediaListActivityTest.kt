/*
 * Drives the album screen from AlbumScreens.launch, given the temporary folder's root, into the
 * MediaListActivity that follow hands back, then checks that list's adapter, toolbars and
 * selection state. Each test writes its images before launching, and the favourites test marks one
 * file through the main screen's repository before tapping the favourites card, so the list opens
 * with that state already stored.
 */
package com.brivinor.photoeditor.ui.list

import com.brivinor.photoeditor.AppHostRunner
import com.brivinor.photoeditor.MediaStoreTestSupport
import com.brivinor.photoeditor.ui.album.AlbumScreens.until
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ScreenTestSupport.longPress
import com.brivinor.photoeditor.ScreenTestSupport.screenshot
import com.brivinor.photoeditor.ScreenTestSupport.tap
import com.brivinor.photoeditor.ui.album.AlbumScreens
import com.brivinor.photoeditor.ui.album.AlbumScreens.cell
import com.brivinor.photoeditor.ui.album.AlbumScreens.follow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** An album's cell opens its list, where a long press selects and "Select all" takes every photo; the favourites card lists the favourites alone. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
class MediaListActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * The folder part of the path decides the album: the Camera cell below lists a.jpg and b.jpg
     * but not Pictures/Other/c.jpg.
     */
    private fun jpeg(path: String) = MediaStoreTestSupport.writeImage(folder.root, path)

    @Test
    fun albumCellOpensItsListWhereALongPressSelects() {
        jpeg("DCIM/Camera/a.jpg")
        jpeg("DCIM/Camera/b.jpg")
        // c.jpg sits in another folder, so the Camera list's count of 2 shows that only that
        // album's files are listed.
        jpeg("Pictures/Other/c.jpg")
        val main = AlbumScreens.launch(folder.root)
        AlbumScreens.folderTab(main, 2)
        tap(cell("Camera"))
        val list = follow(main, MediaListActivity::class.java)
        // The list fills after it opens, so until polls for the two items; the names are then
        // sorted so the check does not depend on the list's order.
        assertTrue(until { list.mediaAdapter.items.size == 2 })
        assertEquals(listOf("a.jpg", "b.jpg"), list.mediaAdapter.items.map { it.name }.sorted())
        assertEquals("Camera", list.binding.toolbar.title)
        screenshot("media-list")
        // The long press on position 1 turns selection mode on; Select all must then make
        // selectedItems equal to items, and the secondary toolbar shows photos_selected formatted
        // with 2.
        longPress(list.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView)
        assertTrue(list.selectionMode)
        tap(list.getString(R.string.action_select_all))
        assertEquals(list.mediaAdapter.items, list.mediaAdapter.selectedItems)
        assertEquals(list.getString(R.string.photos_selected, 2), list.binding.secondaryToolbar.title)
        screenshot("media-list-selection")
    }

    @Test
    fun favouritesCardListsTheFavouritesAlone() {
        jpeg("DCIM/Camera/a.jpg")
        jpeg("DCIM/Camera/b.jpg")
        val main = AlbumScreens.launch(folder.root)
        AlbumScreens.folderTab(main, 1)
        // b.jpg is made a favourite while the app runs (the viewer's heart does this).
        val repository = main.viewModel.repository
        // replayCache.last() takes the latest list the repository's flow emitted; single throws
        // unless exactly one entry is named b.jpg.
        val b = repository.mediaFilesFlow.replayCache.last().single { it.name == "b.jpg" }
        // runBlocking with an empty collect runs exportFlow to its end, so its work is finished
        // before the favourites card is tapped.
        runBlocking { repository.exportFlow(listOf(b.uri.toString()), true).collect {} }
        tap(main.getString(R.string.menu_favorites))
        val list = follow(main, MediaListActivity::class.java)
        // The list loads after it opens, so the wait is for any item before the exact list is
        // compared.
        assertTrue(until { list.mediaAdapter.items.isNotEmpty() })
        assertEquals(listOf("b.jpg"), list.mediaAdapter.items.map { it.name })
        assertTrue(list.mediaAdapter.items.single().isFavorite)
        assertEquals(main.getString(R.string.menu_favorites), list.binding.toolbar.title)
        screenshot("media-list-favourites")
    }
}
