/*
 * Inflates the quality item layout and looks up its divider, description, radio button and title
 * by id, returning a binding only when all four exist. The lookups run in a fixed order and stop
 * at the first missing view, so the exception names the first absent id.
 */
package photoeditor.ui.gif

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.divider.MaterialDivider
import com.google.android.material.radiobutton.MaterialRadioButton
import com.brivinor.photoeditor.databinding.ItemGifQualityBinding
import kotlin.jvm.functions.Function3

class GifQualityInflater : Function3<LayoutInflater, ViewGroup, Boolean, ItemGifQualityBinding> {

    companion object {
        val INFLATER = GifQualityInflater()
    }

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ItemGifQualityBinding {
        val view = inflater.inflate(2131558535, parent, false)
        if (attachToParent) {
            parent.addView(view)
        }
        // Tracks the id of the view looked up last, for the error message
        var id = 2131362077
        val divider = ViewBindings.findChildViewById<MaterialDivider>(view, 2131362077)
        if (divider != null) {
            id = 2131362577
            val description = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362577)
            if (description != null) {
                id = 2131362578
                val radioButton = ViewBindings.findChildViewById<MaterialRadioButton>(view, 2131362578)
                if (radioButton != null) {
                    id = 2131362580
                    val title = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362580)
                    if (title != null) {
                        // The root is cast to ConstraintLayout, so a layout with another root type
                        // fails here with a ClassCastException rather than the missing-view error.
                        return ItemGifQualityBinding(view as ConstraintLayout, divider, description, radioButton, title)
                    }
                }
            }
        }
        // Turns the last id tried into its resource name. For example, if the description is
        // missing, id still holds the description id, because the divider lookup before it
        // succeeded.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
