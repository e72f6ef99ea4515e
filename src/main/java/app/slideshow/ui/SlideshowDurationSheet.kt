/*
 * Bottom-sheet menu with two duration sliders, each reporting changes through its own callback.
 * After BaseMenuSheet inflates the binding, the init sizes, pads and styles the sheet. It then
 * sets both sliders and labels from the starting values and only after that attaches the
 * listeners.
 */
package app.slideshow.ui

import android.content.res.Resources
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.binding.LayoutMenuSlideshowDurationBinding
import app.editor.menu.BaseMenuSheet
import app.ui.ViewBackgroundUtils

class SlideshowDurationSheet(
    root: CoordinatorLayout,
    height: Int,
    firstValue: Float,
    secondValue: Float,
    bottomSafePadding: Int,
    val onFirstValueChange: (Float) -> Unit,
    val onSecondValueChange: (Float) -> Unit,
    val onDismiss: () -> Unit,
) : BaseMenuSheet<LayoutMenuSlideshowDurationBinding>(root, SlideshowDurationInflater) {

    init {
        // Set height
        val layoutParams = binding.root.layoutParams
        layoutParams.height = height
        binding.root.layoutParams = layoutParams
        // A peek height equal to the sheet height opens the menu fully.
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

        // Set initial values
        binding.firstSlider.value = firstValue
        // Labels show the value as Kotlin prints a Float plus "s", e.g. 2.5 gives "2.5s" and 3
        // gives "3.0s".
        binding.firstValueText.text = "${firstValue}s"
        binding.secondSlider.value = secondValue
        binding.secondValueText.text = "${secondValue}s"

        // Setup close button
        binding.closeButton.setOnClickListener { hide() }

        // Setup slider listeners
        binding.firstSlider.addOnChangeListener(SliderChangeListener(this, 0))
        // Index 1 routes this slider to onSecondValueChange and secondValueText.
        binding.secondSlider.addOnChangeListener(SliderChangeListener(this, 1))
    }

    override fun getDismissCallback(): () -> Unit =
        onDismiss
}
