/*
 * Inflates the duration menu layout and binds its close button, title, two sliders and their value
 * labels into LayoutMenuSlideshowDurationBinding. Nine children are looked up in a fixed order,
 * each only after the one before it was found. The first missing child ends the chain, and its
 * resource name is reported in a NullPointerException.
 */
package app.slideshow.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.slider.Slider
import app.binding.LayoutMenuSlideshowDurationBinding
import com.brivinor.photoeditor.R

internal object SlideshowDurationInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> LayoutMenuSlideshowDurationBinding {

    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attach: Boolean,
    ): LayoutMenuSlideshowDurationBinding {
        // Inflated without attaching so that the parent's layout params apply. When `attach` is
        // true the view is added by hand, and `parent` must then be non-null.
        val root = inflater.inflate(R.layout.layout_menu_slideshow_duration, parent, false)
        if (attach) parent!!.addView(root)
        // Look up each required child; the first missing one is reported by its resource name
        var id = 2131362079
        val closeView = ViewBindings.findChildViewById<AppCompatImageView>(root, id)
        if (closeView != null) {
            id = 2131362084
            // The drag handle must be present but is not stored in the binding.
            if (ViewBindings.findChildViewById<BottomSheetDragHandleView>(root, id) != null) {
                id = 2131362093
                val titleView = ViewBindings.findChildViewById<AppCompatTextView>(root, id)
                if (titleView != null) {
                    id = 2131362523
                    val firstSlider = ViewBindings.findChildViewById<Slider>(root, id)
                    if (firstSlider != null) {
                        id = 2131362524
                        // This text view must exist but is not kept; only the value label that
                        // follows is bound for the first slider.
                        if (ViewBindings.findChildViewById<AppCompatTextView>(root, id) != null) {
                            id = 2131362525
                            val firstValueText = ViewBindings.findChildViewById<AppCompatTextView>(root, id)
                            if (firstValueText != null) {
                                // The cast to FrameLayout happens partway through the chain, so a
                                // root of another type throws ClassCastException before the second
                                // slider is looked up.
                                val layout = root as FrameLayout
                                id = 2131362807
                                val secondSlider = ViewBindings.findChildViewById<Slider>(root, id)
                                if (secondSlider != null) {
                                    id = 2131362808
                                    // As with the first slider, this text view is required but not
                                    // stored.
                                    if (ViewBindings.findChildViewById<AppCompatTextView>(root, id) != null) {
                                        id = 2131362809
                                        val secondValueText =
                                            ViewBindings.findChildViewById<AppCompatTextView>(root, id)
                                        if (secondValueText != null) {
                                            // The root layout fills both the first and the sixth
                                            // constructor argument.
                                            return LayoutMenuSlideshowDurationBinding(
                                                layout,
                                                closeView,
                                                titleView,
                                                firstSlider,
                                                firstValueText,
                                                layout,
                                                secondSlider,
                                                secondValueText,
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup fails, e.g. a missing second slider leaves `id` at that
        // slider's id.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
