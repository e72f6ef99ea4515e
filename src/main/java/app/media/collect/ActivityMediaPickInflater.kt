/*
 * Inflates the media-pick layout with no parent and wraps its root FrameLayout in the binding.
 */
package app.media.collect

import android.view.LayoutInflater
import android.widget.FrameLayout
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.databinding.ActivityMediaPickBinding

internal object ActivityMediaPickInflater : (LayoutInflater) -> ActivityMediaPickBinding {
    override fun invoke(inflater: LayoutInflater): ActivityMediaPickBinding {
        val view = inflater.inflate(R.layout.activity_media_pick, null, false)
            ?: throw NullPointerException("rootView")
        val layout = view as FrameLayout
        // The root FrameLayout fills both view slots of the binding, so the cast above throws
        // ClassCastException if the layout root is another view type.
        return ActivityMediaPickBinding(layout, layout, 0)
    }
}
