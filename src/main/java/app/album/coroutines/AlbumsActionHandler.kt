/*
 * Routes the album list's one-argument callbacks for the fragment, with the branch fixed by the
 * index given at construction. The branches build the view model from a factory, open a bucket's
 * media list or a group's albums, start selection mode from an adapter position, or copy items.
 * AlbumsProvider creates one instance per index for AlbumAdapter and the Hilt creation callback.
 * Each branch casts its argument to the type that role supplies, so a mismatch throws
 * ClassCastException.
 */
package app.album.coroutines

import android.content.Intent
import app.binding.FragmentAlbumsBinding
import app.main.ViewModelCreator as AlbumActionCallback
import app.model2.AlbumBucket
import app.model2.AlbumGroup
import app.model2.AlbumItem
import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity
import com.brivinor.photoeditor.ui.list.MediaListActivity

class AlbumsActionHandler(
    private val fragment: AlbumListFragment,
    private val index: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (index) {
            // This is the only branch whose result is returned. The factory builds the view model
            // for the fragment's media type, and every other branch returns Unit.
            0 -> return (p1 as AlbumActionCallback).create(fragment.mediaType)

            1 -> {
                val bucket = p1 as AlbumBucket
                fragment.startActivity(
                    Intent(
                        fragment.context,
                        MediaListActivity::class.java
                    ).apply {
                        putExtra("key_media_type", fragment.mediaType)
                        putExtra("key_bucket_name", bucket.albumName)
                        putExtra("key_bucket_id", bucket.id)
                    }
                )
            }

            2 -> {
                val group = p1 as AlbumGroup
                fragment.startActivity(
                    Intent(
                        fragment.context,
                        AlbumGroupsActivity::class.java
                    ).apply {
                        putExtra("key_media_type", fragment.mediaType)
                        putExtra("key_album_group_id", group.albumId)
                    }
                )
            }

            3 -> {
                val position = p1 as Int
                // The pressed album or group is the first one selected.
                fragment.albumAdapter.selectedItems.add(fragment.albumAdapter.displayItems[position - fragment.albumAdapter.headerCountProvider()])
                // Swipe-to-refresh is switched off while selecting. binding!! throws if the
                // fragment's view no longer exists.
                fragment.sharedViewModel.startSelection()
                (fragment.binding!! as FragmentAlbumsBinding).refreshLayout.isEnabled = false
                val binding = fragment.binding!! as FragmentAlbumsBinding
                // Posting runs the row redraw from the RecyclerView's message queue, after the
                // selection set and the refresh layout have been updated.
                binding.recyclerView.post {
                    fragment.albumAdapter.notifyItemChanged(position)
                }
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val items = p1 as List<AlbumItem>
                // The media type is converted to Long to match copyItems.
                fragment.albumViewModel.copyItems(fragment.mediaType.toLong(), items)
            }
        }
        return Unit
    }
}
