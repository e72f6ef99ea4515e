/*
 * Runs once on the pager's next pre-draw pass and removes itself first. It releases the player,
 * finds the view holder at position and makes its photo view the activity's shared view. For a
 * PlaceholderViewHolder it also attaches the player, loads the item's URI into slot 0 and applies
 * the sound and autoplay state. On the first run per activity it posts PreviewDelayedRunnable case
 * 4; returning true lets the frame draw.
 */
package app.preview2

import android.os.Build
import android.view.ViewTreeObserver
import androidx.core.view.get
import androidx.media3.common.MediaItem
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import app.album2.PhotoViewHolder
import app.album2.PlaceholderViewHolder
import app.album2.photoView
import app.album2.playerView
import app.model2.FileEntry
import com.github.chrisbanes.photoview.PhotoView
import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivity

class PreviewPreDrawListener(
    private val activity: PhotoPreviewActivity,
    private val position: Int,
    private val item: FileEntry,
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        activity.binding.viewPager.viewTreeObserver.removeOnPreDrawListener(this)
        activity.releasePlayer()
        
        // The pager's first child is cast to RecyclerView to look up holders; if no holder is
        // bound at position, neither branch runs, but the delayed post can still happen.
        val rv = activity.binding.viewPager[0] as RecyclerView
        val vh = rv.findViewHolderForAdapterPosition(position)
        
        if (vh is PhotoViewHolder) {
            activity.sharedView = vh.binding.photoView as PhotoView
            activity.player?.pause()
        } else if (vh is PlaceholderViewHolder) {
            val itemPhotoPagerHolder = vh.binding
            activity.sharedView = itemPhotoPagerHolder.photoView as PhotoView
            activity.playerViews = itemPhotoPagerHolder
            (itemPhotoPagerHolder.playerView as PlayerView).player = activity.player
            
            val count = activity.player?.mediaItemCount ?: 0
            val uri = item.uri
            
            // The player keeps one item here: an empty playlist gets one added, otherwise index 0
            // is replaced, so getMediaItemAt(0) reads the new item.
            if (count == 0) {
                activity.player?.addMediaItem(MediaItem.fromUri(uri))
            } else {
                activity.player?.replaceMediaItem(0, MediaItem.fromUri(uri))
            }
            
            activity.mediaItem = activity.player?.getMediaItemAt(0)
            activity.player?.seekTo(0L)
            activity.player?.prepare()
            // The player starts at full volume: the sound box, as the settings set it, decides.
            activity.player?.volume = if (activity.binding.soundCheckBox.isChecked) 1f else 0f
            // The play toggle and the actual playback both follow the autoplay setting; null
            // settings count as off.
            activity.binding.playPause.isChecked = activity.gallerySettings?.getAutoplayVideo() == true
            activity.setPlaying(activity.gallerySettings?.getAutoplayVideo() == true)
        }

        if (!activity.initialDelayPosted) {
            activity.initialDelayPosted = true
            // Below Android 10 (Q) the post waits 200 ms, from Q on it runs at once; the
            // initialDelayPosted flag keeps this to one post.
            val delay = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                200L
            } else {
                0L
            }
            activity.sharedView?.postDelayed(PreviewDelayedRunnable(activity, 4), delay)
        }
        return true
    }
}
