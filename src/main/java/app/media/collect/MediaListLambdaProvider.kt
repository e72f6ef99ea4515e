/*
 * Builds the activity's lazily created helpers and runs two deferred actions, each chosen by the
 * kind given at construction. Every branch returns Any, so a caller must cast the result to the
 * type its kind produces. The side-effect kinds 1 and 2 return Unit.
 */
package app.media.collect

import android.os.Build
import androidx.recyclerview.widget.GridLayoutManager
import app.async.ColorHelper
import app.async.ToolItemFactory
import app.editor.ui.BottomMenuAdapter
import app.editor.callbacks.ReorderOrOpenInvoker
import app.editor.save.ActionLambda
import app.editor.save.CallbackDispatcher
import app.gallery.adapter.BucketChipAdapter
import app.model2.MediaEntry
import com.google.android.material.R
import com.brivinor.photoeditor.ui.list.MediaListActivity

/** Lazy initializers and callbacks of [MediaListActivity], chosen by [kind]. */
internal class MediaListLambdaProvider(
    private val activity: MediaListActivity,
    private val kind: Int,
) : () -> Any {
    /**
     * Kinds 0 and 3 produce a gradient and a colour from ColorHelper. Any kind outside 0 to 6
     * falls through to the bucket chip adapter, which sends drag starts and check changes back to
     * onStartDrag and onMediaCheckChanged.
     */
    override fun invoke(): Any = when (kind) {
        0 -> ColorHelper.createSurfaceGradient(activity)
        // Kind 1 only reloads the media, and its value is Unit.
        1 -> {
            activity.loadMedia()
            Unit
        }
        2 -> {
            // Below API 30 the move waits behind write permission and is marked as pending action
            // 3 = 1. From API 30 the selected items are moved at once with a null target bucket.
            if (Build.VERSION.SDK_INT < 30) {
                activity.pendingAction3 = 1
                activity.requestWritePermission()
            } else {
                activity.moveFiles(null, activity.mediaAdapter.selectedItems)
            }
            Unit
        }
        3 -> ColorHelper.getThemeColor(R.attr.colorSurface, activity)
        // Builds two fixed bottom-menu entries tagged 17 and 18, and taps on them go to
        // MediaListClickHandler kind 0.
        4 -> {
            ToolItemFactory.crossFadeFactory
            val list = ArrayList<MediaEntry>()
            val string = activity.getString(2131952171)
            list.add(MediaEntry(string, 2131231124, 17))
            val string1 = activity.getString(2131951901)
            list.add(MediaEntry(string1, 2131231029, 18))
            BottomMenuAdapter(activity, list, MediaListClickHandler(activity, 0))
        }
        5 -> {
            val list = ToolItemFactory.createSecondaryMenuItems(activity)
            BottomMenuAdapter(activity, list, MediaListClickHandler(activity, 1))
        }
        6 -> {
            // Produces a four-column grid whose span sizes come from GridSpanSizeLookup kind 0.
            val manager = GridLayoutManager(activity, 4)
            manager.spanSizeLookup = GridSpanSizeLookup(activity, 0)
            manager
        }
        else -> BucketChipAdapter(
            activity,
            CallbackDispatcher(1, activity, MediaListActivity::class.java, "onStartDrag", "onStartDrag(I)V", 0, 12),
            ReorderOrOpenInvoker(activity),
            ActionLambda(3, activity),
            CallbackDispatcher(1, activity, MediaListActivity::class.java, "onMediaCheckChanged", "onMediaCheckChanged(I)V", 0, 11),
        )
    }
}
