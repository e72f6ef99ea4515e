/*
 * Completes an asynchronous font load for one adapter row. The type code picks which adapter and
 * binding classes the stored references are cast to; every branch caches the typeface in the
 * adapter under the row's position, writes it into the FontInfo, redraws the preview with the
 * selected flag and hides the spinner. FontListAdapter creates it with type 0.
 */
package app.adapter

import android.graphics.Typeface
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.binding.EditorFontsBinding
import app.binding.ItemTextFontBinding as FontItemBinding
import app.binding.FontMenuBinding
import app.editor.adapter.FontAdapter
import app.model2.FontInfo
import app.ui.binding.BindingAdapter

class TypefaceLoadCallback internal constructor(
    private val adapter: BindingAdapter,
    private val position: Int,
    private val item: FontInfo,
    private val holder: ViewBinding,
    private val type: Int
) : Function1<Typeface, Unit> {
    override fun invoke(typeface: Typeface) {
        // The casts are unchecked until here: a type that does not match the adapter and holder
        // passed in throws ClassCastException.
        when (type) {
            0 -> {
                val listAdapter = adapter as FontListAdapter
                // Caching by position is what lets the next bind of this row skip the loader and
                // hide the spinner immediately.
                listAdapter.loadedTypefaces.put(position, typeface)
                item.typeface = typeface
                holder as FontMenuBinding

                holder.fontPreview.bindPreview(
                        item.previewText, typeface, position == listAdapter.selectedPosition, false
                    )
                holder.loadingIndicator.isVisible = false
            }

            1 -> {
                val listAdapter = adapter as FontAdapter
                listAdapter.typefaces.put(position, typeface)
                item.typeface = typeface
                holder as EditorFontsBinding
                holder.font.updateContent(
                        item.previewText, typeface, position == listAdapter.selectedPosition, false
                    )
                holder.indicator.isVisible = false
            }

            else -> {
                val listAdapter = adapter as app.editor.adapter.FontAdapter
                listAdapter.typefaces.put(position, typeface)
                item.typeface = typeface
                holder as FontItemBinding
                holder.preview.bindPreview(
                    item.previewText, typeface, position == listAdapter.selectedPosition, false
                )
                holder.indicator.isVisible = false
            }
        }
    }
}
