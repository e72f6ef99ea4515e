/*
 * Inflates the crop-style menu layout and binds its list, title, close button and root into
 * LayoutMenuSlideshowCropStyleBinding. It looks each required child up in a fixed order and throws
 * as soon as one is missing.
 */
package app.slideshow.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.LayoutMenuSlideshowCropStyleBinding
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.brivinor.photoeditor.R

internal object SlideshowCropStyleInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> LayoutMenuSlideshowCropStyleBinding {

    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attach: Boolean,
    ): LayoutMenuSlideshowCropStyleBinding {
        // The layout is inflated without attaching so its parent's layout params apply. When
        // `attach` is true the view is added by hand, and `parent` must then be non-null or `!!`
        // throws.
        val root = inflater.inflate(R.layout.layout_menu_slideshow_crop_style, parent, false)
        if (attach) parent!!.addView(root)
        // Look up each required child; the first missing one is reported by its resource name
        var id = 2131362032
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, id)
        if (recyclerView != null) {
            id = 2131362033
            val titleView = ViewBindings.findChildViewById<AppCompatTextView>(root, id)
            if (titleView != null) {
                id = 2131362079
                val closeView = ViewBindings.findChildViewById<AppCompatImageView>(root, id)
                if (closeView != null) {
                    id = 2131362084
                    // The drag handle must be present but is not kept in the binding.
                    if (ViewBindings.findChildViewById<BottomSheetDragHandleView>(root, id) != null) {
                        // The root must be a FrameLayout, and it fills two fields of the binding.
                        val layout = root as FrameLayout
                        return LayoutMenuSlideshowCropStyleBinding(layout, layout, closeView, titleView, recyclerView)
                    }
                }
            }
        }
        // Reached only when a lookup fails. If the title view is missing, for example, `id` still
        // holds the title's id and the message names that resource.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
