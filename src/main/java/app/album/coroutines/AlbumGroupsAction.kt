/*
 * A single function object whose behavior is chosen by t. With 0 it builds a view model from a
 * ViewModelCreator using the activity's media type. With 1 or 2 it opens MediaListActivity for a
 * bucket or a nested AlbumGroupsActivity for a group. With 3 it enters selection mode for a given
 * id, and any other value copies a list of album items into the current group. p1 must have the
 * type each case casts it to, or the cast throws.
 */
package app.album.coroutines

import android.content.Intent
import com.brivinor.photoeditor.ui.album.AlbumGroupsActivity
import com.brivinor.photoeditor.ui.list.MediaListActivity
import app.binding.ActivityAlbumGroupBinding
import app.editor.menu.DeferredAdapterRefresh
import app.model2.AlbumBucket
import app.model2.AlbumGroup
import app.model2.AlbumItem
import app.main.ViewModelCreator

class AlbumGroupsAction(
    private val activity: AlbumGroupsActivity,
    private val t: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (t) {
            0 -> {
                val creator = p1 as ViewModelCreator
                // Only case 0 returns a real value; every other case falls through to return Unit.
                return creator.create(activity.mediaType)
            }

            1 -> {
                val bucket = p1 as AlbumBucket
                val intent = Intent(activity, MediaListActivity::class.java)
                intent.putExtra("key_media_type", activity.mediaType)
                intent.putExtra("key_bucket_name", bucket.albumName)
                intent.putExtra("key_bucket_id", bucket.id)
                activity.startActivity(intent)
            }

            2 -> {
                val group = p1 as AlbumGroup
                val intent = Intent(activity, AlbumGroupsActivity::class.java)
                intent.putExtra("key_media_type", activity.mediaType)
                intent.putExtra("key_album_group_id", group.albumId)
                activity.startActivity(intent)
            }

            3 -> {
                val id = p1 as Int
                activity.toggleSelectionMode()
                val b = activity.binding as ActivityAlbumGroupBinding
                // Pull-to-refresh is turned off while selecting, and the adapter refresh is posted
                // so it runs on a later pass of the UI message queue rather than inside this call.
                b.refreshLayout.isEnabled = false
                b.recyclerView.post(
                    DeferredAdapterRefresh(activity, id, 5)
                )
            }

            else -> {
                val album = p1 as List<AlbumItem>
                activity.viewModel.copyItems(activity.albumGroupId, album)
            }
        }
        return Unit
    }
}
