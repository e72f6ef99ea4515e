/*
 * Supplies the three-argument inflate function that FontAdapter passes to its base binding adapter
 * through INFLATOR. invoke inflates item_text_font and, when asked, adds the view to the parent.
 * It then looks up the font name, the preview and the progress indicator in that order. It returns
 * an ItemTextFontBinding when all three exist and otherwise throws with the resource name of the
 * first missing id. The constructor arguments are not read by invoke.
 */
package app.editor.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import app.binding.ItemTextFontBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.view.FontPreviewView
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * 文字字体列表项 [ItemTextFontBinding] 的 inflate 函数实例。
 */
class FontItemBindingInflater(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    (LayoutInflater, ViewGroup?, Boolean) -> ItemTextFontBinding {
    override fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, boolean: Boolean): ItemTextFontBinding {
        // Inflation never attaches on its own. The view is added manually below, and a null parent
        // with the flag set throws at the !! operator.
        val view = layoutInflater.inflate(R.layout.item_text_font, viewGroup, false)
        if (boolean) {
            viewGroup!!.addView(view)
        }
        // missingId is updated before each lookup so the error names the view that failed.
        var missingId = R.id.font_name
        val fontName = ViewBindings.findChildViewById(view, R.id.font_name) as AppCompatTextView?
        if (fontName != null) {
            missingId = R.id.font_preview
            val preview = ViewBindings.findChildViewById(view, R.id.font_preview) as FontPreviewView?
            if (preview != null) {
                missingId = R.id.progress_indicator
                val indicator = ViewBindings.findChildViewById(view, R.id.progress_indicator) as CircularProgressIndicator?
                if (indicator != null) {
                    // The layout's root must be a ConstraintLayout, or this cast throws.
                    return ItemTextFontBinding(view as ConstraintLayout, fontName, preview, indicator)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * A single shared instance is enough because invoke keeps no state between calls.
     */
    companion object {
        /** [ItemTextFontBinding] 的 inflate 函数实例。 */
        @JvmField
        val INFLATOR = FontItemBindingInflater(
            3,
            ItemTextFontBinding::class.java,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/brivinor/photoeditor/databinding/ItemTextFontBinding;",
            0,
        )
    }
}
