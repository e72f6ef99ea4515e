/*
 * Inflates item_editor_fonts and wraps it in an EditorFontsBinding, failing fast when a required
 * child view is absent. One shared instance is exposed through the companion object.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.EditorFontsBinding
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.view.FontTextView

class FontItemInflater : (LayoutInflater, ViewGroup?, Boolean) -> EditorFontsBinding {
    companion object {
        val BINDING_INFLATER = FontItemInflater()
    }

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): EditorFontsBinding {
        val inflate = inflater.inflate(R.layout.item_editor_fonts, parent, false)
        // Inflation never attaches, so attaching happens here; parent must be non-null when
        // attachToParent is true or the !! throws.
        if (attachToParent) parent!!.addView(inflate)
        var missingId: Int
        missingId = R.id.fontText
        val font: FontTextView? = ViewBindings.findChildViewById(inflate, missingId)
        if (font != null) {
            missingId = R.id.loadingIndicator
            val indicator: CircularProgressIndicator? = ViewBindings.findChildViewById(inflate, missingId)
            if (indicator != null) {
                return EditorFontsBinding(inflate as ConstraintLayout, font, indicator)
            }
        }
        // missingId holds the last ID looked up, so the message names the first required view that
        // was not found, e.g. loadingIndicator when only fontText exists.
        val missingId1 = inflate.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $missingId1")
    }
}
