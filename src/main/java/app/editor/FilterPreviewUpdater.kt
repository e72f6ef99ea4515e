/*
 * Sends the chosen filter to the preview renderer together with the data's intensity. The title
 * and ruler are shown only for a MultiTextureFilter; for any other filter they are set INVISIBLE,
 * so they keep their layout space.
 */
package app.editor

import android.view.View
import app.binding.FilterBinding
import app.model2.PhotoFilterData
import photoeditor.filter.BaseGlFilter
import photoeditor.filter.MultiTextureFilter

fun FilterPanel2.updatePreviewBitmap(data: PhotoFilterData, filter: BaseGlFilter) {
    val viewBinding = getBinding() as FilterBinding
    val state = filter is MultiTextureFilter
    viewBinding.tvTitle.visibility = if(state) View.VISIBLE else View.INVISIBLE
    viewBinding.rulerView.visibility = if(state) View.VISIBLE else View.INVISIBLE
    // If the preview has no renderer yet, the filter is not applied and nothing is reported.
    viewBinding.viewFilterPreview.renderer?.setFilter(filter, data.intensity)
}
