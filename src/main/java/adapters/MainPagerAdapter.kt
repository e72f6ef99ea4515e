package adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.album.coroutines.AlbumListFragment
import app.gallery.delete.PhotosFragment

/**
 * The three pages of the main screen: the photos tab, then the album list for all media
 * (key_media_type -1) and for media type 0. Pages are tagged "f" + position by the adapter, which is
 * how the main screen finds them.
 */
class MainPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment =
        when (position) {
            0 -> PhotosFragment()
            else -> AlbumListFragment().apply {
                arguments = Bundle().apply { putInt("key_media_type", if (position == 1) -1 else 0) }
            }
        }
}
