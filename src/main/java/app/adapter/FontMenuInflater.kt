/*
 * Inflates item_font_menu and wraps its root ConstraintLayout with the title, preview and loading
 * indicator views in a FontMenuBinding, which FontListAdapter uses through the shared companion
 * instance.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.FontMenuBinding
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.view.FontPreviewView

class FontMenuInflater : (LayoutInflater, ViewGroup?, Boolean) -> FontMenuBinding {
    companion object {
        val BINDING_INFLATER = FontMenuInflater()
    }

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FontMenuBinding {
        val inflate = inflater.inflate(R.layout.item_font_menu, parent, false)
        // The view is inflated detached and added here only on request; a null parent with
        // attachToParent true throws at the !!.
        if (attachToParent) parent!!.addView(inflate)
        var missingId: Int

        // Each lookup overwrites missingId before it runs, so if a view is absent the nested
        // checks fall through with that view's ID, e.g. font_preview when the title exists but the
        // preview does not.
        missingId = R.id.title_text
        val title: AppCompatTextView? = ViewBindings.findChildViewById(inflate, missingId)
        if (title != null) {
            missingId = R.id.font_preview
            val font: FontPreviewView? = ViewBindings.findChildViewById(inflate, missingId)
            if (font != null) {
                missingId = R.id.loadingIndicator
                val indicator: CircularProgressIndicator? = ViewBindings.findChildViewById(inflate, missingId)
                if (indicator != null) {
                    return FontMenuBinding(
                        inflate as ConstraintLayout, title, font,
                        indicator
                    )
                }
            }
        }
        val missingId1 = inflate.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $missingId1")
    }
}
