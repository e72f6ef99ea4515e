package album.ui

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.jvm.internal.Ref

/**
 * Loads one thumbnail of an album group into its slot. The shared counter counts every thumbnail
 * that finishes, loaded or failed; onLoaded runs once, when it reaches thumbs.size.
 */
class ThumbLoadTarget(
    val slots: MutableList<Bitmap?>,
    val index: Int,
    val counter: Ref.IntRef,
    val thumbs: List<*>,
    val onLoaded: (List<Bitmap?>) -> Unit
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        slots[index] = resource
        if (++counter.element == thumbs.size) {
            onLoaded(slots)
        }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        if (++counter.element == thumbs.size) {
            onLoaded(slots)
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
