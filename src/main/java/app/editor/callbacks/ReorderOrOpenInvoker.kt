/*
 * Serves two unrelated two-argument callbacks, chosen by the constructor that built it. Built with
 * an ImageEditorView, it swaps two child layer views whose positions are counted back from the
 * last child, then tells the view its layers changed. Built with a MediaListActivity, it opens
 * PhotoPreviewActivity for a tapped file entry, using a shared-element transition from the tapped
 * view.
 */
package app.editor.callbacks

import android.content.Intent
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import app.model2.FileEntry
import com.brivinor.photoeditor.ui.list.MediaListActivity
import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivity
import com.brivinor.photoeditor.view.editor.ImageEditorView

internal class ReorderOrOpenInvoker : (Any?, Any?) -> Any? {

    private val receiver: Any
    private val kind: Int

    constructor(editorView: ImageEditorView) : super() {
        receiver = editorView
        kind = 0
    }

    constructor(listActivity: MediaListActivity) : super() {
        receiver = listActivity
        kind = 1
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        return when (kind) {
            0 -> {
                val fromReverse = first as Int
                val toReverse = second as Int
                val editorView = receiver as ImageEditorView
                val childCount = editorView.childCount
                val last = childCount - 1
                // Positions are reversed against the child list: with 5 children, last is 4, so
                // fromReverse 0 maps to index 4 and toReverse 3 maps to index 1.
                val fromIndex = last - fromReverse
                val toIndex = last - toReverse
                // An index out of range, or equal from and to indices, leaves the children
                // untouched and sends no layer notification.
                if (fromIndex < 0 || fromIndex >= childCount || toIndex < 0 || toIndex >= childCount || fromIndex == toIndex) {
                    // no-op
                } else {
                    val fromView = editorView.getChildAt(fromIndex)
                    val toView = editorView.getChildAt(toIndex)
                    // The higher index is removed first so the lower index stays valid, and the
                    // views are re-added lower index first. For children a,b,c,d,e with from 4 and
                    // to 1, this yields a,e,c,d,b.
                    if (fromIndex > toIndex) {
                        editorView.removeViewAt(fromIndex)
                        editorView.removeViewAt(toIndex)
                        editorView.addView(fromView, toIndex)
                        editorView.addView(toView, fromIndex)
                    } else {
                        editorView.removeViewAt(toIndex)
                        editorView.removeViewAt(fromIndex)
                        editorView.addView(toView, fromIndex)
                        editorView.addView(fromView, toIndex)
                    }
                    editorView.notifyLayersChanged()
                }
            }

            else -> {
                val v = first as View
                val item = second as FileEntry
                val activity = receiver as MediaListActivity
                activity.anchorView = v
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity, v, item.uri.toString()
                )
                // The file entry travels with the current media type, bucket and search info, so
                // the preview opens with the same list context.
                val intent = Intent(activity, PhotoPreviewActivity::class.java).apply {
                    putExtra("key_file_entry", item)
                    putExtra("key_media_type", activity.mediaType)
                    putExtra("key_bucket_name", activity.bucketName)
                    putExtra("key_bucket_id", activity.bucketId)
                    putExtra("key_search_info", activity.searchInfo)
                }
                activity.startActivity(intent, options.toBundle())
            }
        }
    }
}
