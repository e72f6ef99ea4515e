/*
 * Inflates one keypad key and wraps its root, image and text views in a LockerDigitPadBinding.
 * DigitPadAdapter passes this object to its BindingAdapter base.
 */
package app.locker2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.binding.LockerDigitPadBinding

object LockerDigitPadInflater : Function3<LayoutInflater, ViewGroup?, Boolean, LockerDigitPadBinding> {

    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachParent: Boolean
    ): LockerDigitPadBinding {
        // The view is inflated unattached and added by hand, so attachParent = true with a null
        // container throws on the !! below.
        val view = inflater.inflate(2131558542, container, false)
        if (attachParent) {
            container!!.addView(view)
        }
        // The image view is looked up first, then the text view; both are required.
        val imageView: AppCompatImageView? = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362050)
        if (imageView != null) {
            val textView: AppCompatTextView? = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362064)
            if (textView != null) {
                return LockerDigitPadBinding(
                    view as FrameLayout,
                    imageView,
                    textView
                )
            }
        }
        // Reports the image id when the image is missing, otherwise the text id, which is the
        // lookup that failed.
        val id = view.resources.getResourceName(if (imageView == null) 2131362050 else 2131362064)
        throw NullPointerException("Missing required view with ID: ".plus(id))
    }
}
