/*
 * Inflates the item layout for GifPhotoAdapter and wraps it in a binding whose root and image
 * field are the same BorderImageView. The shared INFLATER instance is what the adapter passes to
 * BindingAdapter.
 */
package photoeditor.ui.gif

import android.view.LayoutInflater
import android.view.ViewGroup
import com.brivinor.photoeditor.databinding.ItemGifPhotoBinding
import com.brivinor.photoeditor.view.BorderImageView
import kotlin.Function3

class GifPhotoInflater : Function3<LayoutInflater, ViewGroup, Boolean, ItemGifPhotoBinding> {

    companion object {
        val INFLATER = GifPhotoInflater()
    }

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ItemGifPhotoBinding {
        // Inflated without attaching so that parent still supplies the layout params; the view is
        // added by hand only when attachToParent is true.
        val view = inflater.inflate(2131558534, parent, false)
        if (attachToParent) {
            parent.addView(view)
        }
        if (view == null) {
            throw NullPointerException("rootView")
        }
        // The root view is the image view itself
        val imageView = view as BorderImageView
        return ItemGifPhotoBinding(imageView, imageView)
    }
}
