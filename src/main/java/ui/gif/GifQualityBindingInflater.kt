/*
 * Inflates the GIF quality bottom sheet layout and wraps it in a binding, failing fast when a
 * required child view is absent. The class has the three-argument function type, so one shared
 * instance can be passed wherever an inflate function of that shape is expected. Each call
 * inflates a fresh view tree and keeps no state between calls.
 */
package ui.gif

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import android.view.View
import app.binding.BottomSheetSelectGifQualityBinding
import com.google.android.material.button.MaterialButton
import com.brivinor.photoeditor.R

class GifQualityBindingInflater :
    Function3<LayoutInflater, ViewGroup?, Boolean, BottomSheetSelectGifQualityBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): BottomSheetSelectGifQualityBinding {
        // Inflating with attachToParent false returns the layout's own root instead of the parent,
        // so the child lookups and the ConstraintLayout cast below work on this sheet's root.
        val root = inflater.inflate(R.layout.bottom_sheet_select_gif_quality, parent, false)
        if (attachToParent) {
            // Attaching is done by hand after inflation, and a true flag with a null parent throws
            // here.
            parent!!.addView(root)
        }
        // Each required child is looked up in turn; the id of the first missing one is reported
        var missingId = R.id.gifCancelButton
        val gifCancelButton = ViewBindings.findChildViewById<MaterialButton>(root, R.id.gifCancelButton)
        if (gifCancelButton != null) {
            missingId = R.id.gifOKButton
            val gifOKButton = ViewBindings.findChildViewById<MaterialButton>(root, R.id.gifOKButton)
            if (gifOKButton != null) {
                missingId = R.id.divider
                val divider = ViewBindings.findChildViewById<View>(root, R.id.divider)
                if (divider != null) {
                    missingId = R.id.qualityRecyclerView
                    val qualityRecyclerView =
                        ViewBindings.findChildViewById<RecyclerView>(root, R.id.qualityRecyclerView)
                    if (qualityRecyclerView != null) {
                        missingId = R.id.titleTextView
                        // The title view is only checked for presence and is not passed to the
                        // binding.
                        if (ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.titleTextView) != null) {
                            return BottomSheetSelectGifQualityBinding(
                                root as ConstraintLayout,
                                gifCancelButton,
                                gifOKButton,
                                divider,
                                qualityRecyclerView,
                            )
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/entry name for the exception
        // message.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        val INFLATER = GifQualityBindingInflater()
    }
}
