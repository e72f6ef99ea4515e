/*
 * Bottom-sheet menu that lists three crop styles, highlights the style passed in and reports taps
 * through onStyleSelected. BaseMenuSheet inflates `binding` through SlideshowCropStyleInflater
 * before this init runs. The init sizes and pads the sheet, styles it, wires the close button,
 * then fills the adapter and marks the current style. Dismissal is reported through onDismiss via
 * getDismissCallback.
 */
package app.slideshow.ui

import android.content.res.Resources
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.binding.LayoutMenuSlideshowCropStyleBinding
import app.editor.menu.BaseMenuSheet
import app.model2.SlideshowCropStyle
import app.slideshow.CropStyleAdapter
import app.ui.ViewBackgroundUtils

class SlideshowCropStyleSheet(
    root: CoordinatorLayout,
    height: Int,
    bottomSafePadding: Int,
    val selectedStyle: Int,
    val onStyleSelected: (Int) -> Unit,
    val onDismiss: () -> Unit,
) : BaseMenuSheet<LayoutMenuSlideshowCropStyleBinding>(root, SlideshowCropStyleInflater) {

    /**
     * The adapter is created on the first `value` access in init. Its callback casts each tapped
     * item to Int before passing it on.
     */
    private val adapter: Lazy<CropStyleAdapter> = lazy {
        CropStyleAdapter { style ->
            onStyleSelected(style as Int)
        }
    }

    init {
        // Set height
        val layoutParams = binding.root.layoutParams
        layoutParams.height = height
        binding.root.layoutParams = layoutParams
        // Making the peek height equal to the sheet height shows the whole menu in the collapsed
        // state.
        behavior.peekHeight = height

        // Apply bottom safe padding
        binding.root.setPadding(
            binding.root.paddingLeft,
            binding.root.paddingTop,
            binding.root.paddingRight,
            bottomSafePadding,
        )

        // Apply rounded background and title styling
        val density = Resources.getSystem().displayMetrics.density
        // The corner radius is 16 dp in pixels plus 0.5, e.g. 16 × 2.75 + 0.5 = 44.5 at density
        // 2.75.
        ViewBackgroundUtils.setRoundedBackground(
            view = binding.root,
            radius = 16 * density + 0.5f,
            backgroundColorResId = com.google.android.material.R.attr.colorSurfaceContainerLow,
        )
        ViewBackgroundUtils.setRoundedBackground(
            view = binding.titleView,
            radius = 8 * density + 0.5f,
            backgroundColorResId = com.google.android.material.R.attr.colorSurfaceContainerHighest,
        )

        // Setup close button
        binding.closeButton.setOnClickListener { hide() }

        // Setup recycler view
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter.value

        // Populate with the three crop style options
        val context = root.context
        // Each option pairs a label from a string resource with a cropStyle value of 0, 1 or 2,
        // and selectedStyle is matched against those values.
        val options = arrayListOf(
            SlideshowCropStyle(context.getString(2131951899), 0),
            SlideshowCropStyle(context.getString(2131951898), 1),
            SlideshowCropStyle(context.getString(2131951897), 2),
        )
        adapter.value.setItems(options)

        // Select the current style, refreshing the newly and previously selected rows
        val cropStyleAdapter = adapter.value
        // indexOfFirst returns -1 when no option matches, e.g. a selectedStyle of 5, and then no
        // row is highlighted.
        val position = cropStyleAdapter.items.indexOfFirst { (it as SlideshowCropStyle).cropStyle == selectedStyle }
        if (position != -1) {
            val previous = cropStyleAdapter.selectedPosition
            cropStyleAdapter.selectedPosition = position
            cropStyleAdapter.notifyItemChanged(position)
            // A previous position of -1 means nothing was selected, so there is no old row to
            // refresh.
            if (previous != -1) {
                cropStyleAdapter.notifyItemChanged(previous)
            }
        }
    }

    /**
     * BaseMenuSheet calls the returned function when the sheet is dismissed.
     */
    override fun getDismissCallback(): () -> Unit =
        onDismiss
}
