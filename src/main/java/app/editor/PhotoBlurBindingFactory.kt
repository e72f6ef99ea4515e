/*
 * Inflates the photo blur layout and turns its child views into a CompareState. Seven children are
 * looked up by id in a fixed order, and the first one not found stops the chain. The final throw
 * names that missing id as a resource name. The title text view must be present but is not passed
 * to CompareState. INFLATE is the shared instance for callers that need an inflate function
 * reference.
 */
package app.editor

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.view.BlurImageView
import com.brivinor.photoeditor.view.ruler.RulerView
import app.binding.CompareState

/**
 * Inflates the photo blur layout and binds its child views.
 */
class PhotoBlurBindingFactory(
    arity: Int, owner: java.lang.Class<*>, name: String, signature: String, flags: Int
) : (LayoutInflater, ViewGroup?, Boolean) -> CompareState {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): CompareState {
        val inflater = p1 as LayoutInflater
        val group = p2 as ViewGroup?
        val attachToParent = p3 as Boolean
        val view = inflater.inflate(R.layout.layout_photo_blur, group, false)
        if (attachToParent) {
            group!!.addView(view)
        }
        // missingId always holds the id currently being searched for, so when a lookup returns
        // null the error message names exactly that view.
        var missingId = R.id.imageBlur
        val imageBlur = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.imageBlur) as BlurImageView?
        if (imageBlur != null) {
            missingId = R.id.ivClose
            val ivClose = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.ivClose) as AppCompatImageView?
            if (ivClose != null) {
                missingId = R.id.tvOriginalValue
                val tvOriginalValue = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tvOriginalValue) as AppCompatTextView?
                if (tvOriginalValue != null) {
                    missingId = R.id.tvTitle
                    // tvTitle is checked for presence only.
                    if ((androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tvTitle) as AppCompatTextView?) != null) {
                        missingId = R.id.ivReset
                        val ivReset = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.ivReset) as AppCompatImageView?
                        if (ivReset != null) {
                            missingId = R.id.rvBlur
                            val rvBlur = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.rvBlur) as RecyclerView?
                            if (rvBlur != null) {
                                missingId = R.id.rulerView
                                val rulerView = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.rulerView) as RulerView?
                                if (rulerView != null) {
                                    return CompareState(
                                        view as ConstraintLayout, imageBlur, ivClose,
                                        tvOriginalValue, ivReset, rvBlur, rulerView
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry form of the missing id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        @JvmField
        val INFLATE = PhotoBlurBindingFactory(
            3,
            CompareState::class.java,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)" + "Lcom/brivinor/photoeditor/databinding/LayoutPhotoBlurBinding;",
            0,
        )
    }
}
