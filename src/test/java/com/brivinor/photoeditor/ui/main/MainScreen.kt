package com.brivinor.photoeditor.ui.main

import android.view.View
import app.album.coroutines.AlbumListFragment
import app.gallery.delete.PhotosFragment
import app.model2.FileMediaItem
import com.brivinor.photoeditor.MediaStoreTestSupport.waitFor
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ScreenTestSupport
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** The main screen as the launcher starts it, and the cells of its grids found by the name they show. */
object MainScreen {
    /** Starts the activity of the app's launcher intent, as the launcher does. */
    fun launch(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    fun photos(activity: MainActivity) = activity.supportFragmentManager.findFragmentByTag("f0") as PhotosFragment

    /** The photos tab's cell of the photo named [name], scrolled into view once the grid lists it. */
    fun photoCell(activity: MainActivity, name: String): View {
        val fragment = photos(activity)
        val position = { fragment.photosAdapter.items.indexOfFirst { it is FileMediaItem && it.fileEntry.name == name } + 1 }
        check(waitFor { position() > 0 }) { "the grid lists no $name" }
        fragment.binding!!.photosList.scrollToPosition(position())
        ScreenTestSupport.frame()
        return fragment.binding!!.photosList.findViewHolderForAdapterPosition(position())!!.itemView
    }

    /** The albums tab now shown (f1 or f2). */
    fun albums(activity: MainActivity): AlbumListFragment {
        var fragment: AlbumListFragment? = null
        check(waitFor { fragment = activity.supportFragmentManager.findFragmentByTag("f${activity.binding.viewPager.currentItem}") as? AlbumListFragment; fragment?.view != null })
        return fragment!!
    }

    /** The cover of the album or group named [name] on the albums tab now shown, once it is listed. */
    fun albumCell(activity: MainActivity, name: String): View {
        check(waitFor { albums(activity).albumAdapter.displayItems.any { it.albumName == name } }) { "the tab lists no $name" }
        val fragment = albums(activity)
        val position = fragment.albumAdapter.displayItems.indexOfFirst { it.albumName == name } + fragment.albumAdapter.headerCountProvider()
        val list = fragment.binding!!.recyclerView
        list.scrollToPosition(position)
        ScreenTestSupport.frame()
        val cell = list.findViewHolderForAdapterPosition(position)!!.itemView
        return cell.findViewById(R.id.cover_image) ?: cell.findViewById(R.id.image_frame)
    }
}
