/*
 * Builds a bottom sheet listing layer previews that can be reordered by dragging. Init sizes the
 * root to the peek height, styles it, fills a LayerListAdapter and attaches an ItemTouchHelper
 * driven by ReorderTouchCallback. That callback reads this sheet's adapter, reports each move
 * through onLayerMoved and calls animateScale to lift and then restore the dragged row.
 */
package app.editor.menu

import android.content.res.Resources
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.ItemTouchHelper
import com.google.android.material.R
import com.brivinor.photoeditor.databinding.LayoutMenuLayersBinding
import app.adapter.LayerListAdapter
import app.parcel.EditorAttribute
import app.ui.setRoundedBackground
import kotlin.math.roundToInt

// Converts dp to pixels, as Int or Float
private inline fun <reified T : Number> Int.dp(): T {
    // Uses the system display density: at 3.0, 240.dp<Int>() is 720 and 16.dp<Float>() is 48f, and
    // any type other than Int or Float throws.
    val px = Resources.getSystem().displayMetrics.density * this
    return when (T::class) {
        Int::class -> px.roundToInt() as T
        Float::class -> px as T
        else -> throw IllegalStateException("Type not support.")
    }
}

class LayerPreviewSheet(
    rootLayout: CoordinatorLayout,
    val bottomInset: Int,
    val layerPreviewList: List<EditorAttribute>,
    val onLayerMoved: (Int, Int) -> Unit,
    val onLayerClick: (EditorAttribute) -> Unit,
    val onSlide: (View, Int, Boolean, Boolean) -> Unit,
    val onSlideDone: (View, Boolean, Boolean) -> Unit,
    val onDismiss: () -> Unit
) : BaseMenuSheet<LayoutMenuLayersBinding>(rootLayout, LayersMenuBindingInflater.inflater) {

    val adapter by lazy {
        LayerListAdapter(
            onLayerClick
        )
    }
    /**
     * Recomputed on each read: at density 3.0 with a 48 px inset it is 720 + 48 = 768 px.
     */
    val peekHeight: Int get() = 240.dp<Int>() + bottomInset
    override fun getDismissCallback() = onDismiss
    override fun getSlideCallback() = onSlide
    override fun getStateChangeCallback() = onSlideDone

    init {
        // Set explicit height and peek height
        binding.root.layoutParams.height = peekHeight
        // Reassigning the params makes the view request a new layout, so the new height takes
        // effect.
        binding.root.layoutParams = binding.root.layoutParams
        behavior.peekHeight = peekHeight

        // Bottom padding matches the bottom inset
        binding.root.setPadding(
            binding.root.paddingLeft,
            binding.root.paddingTop,
            binding.root.paddingRight,
            bottomInset
        )

        // Add rounded background to the entire panel
        binding.root.setRoundedBackground(16.dp<Float>(), 0f, 0f, R.attr.colorSurfaceContainerLow)

        // Add rounded background to the title view
        binding.titleView.setRoundedBackground(
            8.dp<Float>(),
            0f,
            0f,
            R.attr.colorSurfaceContainerHighest
        )

        binding.closeButton.setOnClickListener {
            hide()
        }

        binding.layerList.adapter = adapter
        adapter.setItems(layerPreviewList)
        val callback = ReorderTouchCallback(this)
        ItemTouchHelper(callback).attachToRecyclerView(binding.layerList)
    }
    companion object {
       /**
        * When selected is true the view shrinks to 98% and fades to 95% over 200 ms; otherwise it
        * returns to full size and opacity. Elevation becomes 16, or goes back to 0, only when the
        * animation ends.
        */
       fun animateScale(receiver: LayerPreviewSheet, selected: Boolean, view: View) {
            receiver.run {
                view.animate().scaleX(if (selected) 0.98f else 1f).scaleY(if (!selected) 1f else 0.98f)
                    .alpha(if (selected) 0.95f else 1f).setDuration(200)
                    .withEndAction { view.elevation = if (selected) 16f else 0f }.start()
            }
        }
    }
}
