/*
 * Shows a bottom sheet for a locked layer. The sheet is sized to a fixed peek height plus the
 * bottom inset, previews the layer, and sets its title from the attribute's type. The sliding,
 * state-change and dismiss hooks that BaseMenuSheet asks for are answered with the callbacks
 * passed in. The owner therefore hears of every move and of the final dismissal through
 * onLayerChange, onStateChange and onSelect.
 */
package app.editor.menu

import android.content.res.Resources
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.brivinor.photoeditor.databinding.LayoutMenuLayerLockedBinding as LockedLayersMenuBinding
import app.parcel.EditorAttribute
import app.parcel.EditorImageAttribute
import app.editor.callbacks.EditorViewCallback
import app.editor.callbacks.EditorViewFlagCallback
import app.editor.callbacks.EditorActions
import app.parcel.EditorBackgroundAttribute
import app.parcel.EditorTextAttribute
import app.image.BitmapDiskCache
import app.ui.radius
import com.google.android.material.R as MaterialR
import com.brivinor.photoeditor.R
import kotlin.math.roundToInt

class LayerSheet(
    rootLayout: CoordinatorLayout,
    val bottomInset: Int,
    layerAttribute: EditorAttribute,
    val onDismiss: EditorActions,
    val onShow: EditorActions,
    val onLayerChange: EditorViewCallback,
    val onStateChange: EditorViewFlagCallback,
    val onSelect: EditorActions
) : BaseMenuSheet<LockedLayersMenuBinding>(rootLayout, LockedLayersMenuBinding::inflate) {

    /**
     * Holds the attribute given at construction; bindLayer refreshes the views from its argument
     * but never writes to this property.
     */
    var layerAttribute: EditorAttribute = layerAttribute

    init {
        // Root height equals the peek height set next, so the whole sheet is visible in the peek
        // state.
        binding.root.layoutParams = binding.root.layoutParams.apply {
            height = computePeekHeight()
        }
        behavior.peekHeight = computePeekHeight()

        // The bottom padding takes up the inset that computePeekHeight added, which keeps the
        // content above it.
        binding.root.setPadding(
            binding.root.paddingLeft,
            binding.root.paddingTop,
            binding.root.paddingRight,
            bottomInset
        )

        // The radius is 16dp in pixels, with + 0.5f rounding half a pixel up; bottomRadius 0f
        // keeps the lower edge unrounded.
        binding.root.radius(
            radius = Resources.getSystem().displayMetrics.density * 16 + 0.5f,
            bottomRadius = 0f,
            colorRes = MaterialR.attr.colorSurfaceContainerLow
        )

        // Fills the preview and title from the constructor attribute before the sheet is first
        // shown.
        bindLayer(layerAttribute)

        // Close leaves the layer locked; the unlock button unlocks it (EditorActions 0), which closes the sheet.
        binding.closeButton.setOnClickListener { hide() }
        // Runs onDismiss directly rather than hide(), so whether the sheet closes here depends on
        // that callback.
        binding.actionButton.setOnClickListener { onDismiss() }
    }

    /**
     * BaseMenuSheet reads these three getters for its slide, state-change and dismiss hooks.
     */
    override fun getSlideCallback(): EditorViewCallback {
        return onLayerChange
    }

    override fun getStateChangeCallback(): EditorViewFlagCallback {
        return onStateChange
    }

    /**
     * The dismiss hook runs onSelect, which drops the activity's reference to this sheet.
     */
    override fun getDismissCallback(): EditorActions {
        return onSelect
    }

    /**
     * Density 2.0 gives 320; with bottomInset 48 the result is 368.
     */
    fun computePeekHeight(): Int {
        return (Resources.getSystem().displayMetrics.density * 160).roundToInt() + bottomInset
    }

    /**
     * Picks the preview content and title by the attribute's runtime type; an attribute of any
     * other type leaves both unchanged.
     */
    fun bindLayer(attribute: EditorAttribute) {
        val context = rootLayout.context
        val cache = BitmapDiskCache
        if (attribute is EditorImageAttribute) {
            val diskCache = cache.getInstance()
            // Image layers load the bitmap cached at imageCachePath and pass no colors.
            val bitmap = diskCache.loadBitmap(context, attribute.imageCachePath)
            binding.layerPreview.setContent(attribute.layerType, bitmap, null)
            binding.titleView.text = context.getString(R.string.text_photo)
        } else if (attribute is EditorBackgroundAttribute) {
            val diskCache = cache.getInstance()
            // Background layers pass both the cached bitmap and bgColor to the preview.
            val bitmap = diskCache.loadBitmap(context, attribute.bgCachePath)
            val colors = attribute.bgColor
            binding.layerPreview.setContent(attribute.layerType, bitmap, colors)
            binding.titleView.text = context.getString(R.string.text_color)
        } else if (attribute is EditorTextAttribute) {
            // Text layers show only the layer type, with no bitmap or colors.
            binding.layerPreview.setContent(attribute.layerType, null, null)
            binding.titleView.text = context.getString(R.string.text_text)
        }
    }
}
