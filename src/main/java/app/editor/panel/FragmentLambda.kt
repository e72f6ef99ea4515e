/*
 * Supplies values to a ShadowOptionsFragment on demand. The kind picks what invoke builds: a shown
 * color picker, the list of slider row views, or a color picker adapter.
 */
package app.editor.panel

import app.binding.StylePanelBinding
import app.dialog.ColorPickerFragment
import app.editor.adapter.ColorPickerAdapter
import app.slideshow.ui.ActionDispatcher

class FragmentLambda(
    private val owner: ShadowOptionsFragment,
    private val kind: Int
) : () -> Any {
    override operator fun invoke(): Any {
        return when (kind) {
            0 -> {
                // Kind 0 opens the picker for the owner's selectedIndex. It is tagged with the
                // class's simple name in the child fragment manager.
                ColorPickerFragment.newInstance(owner.selectedIndex)
                    .show(owner.childFragmentManager, ColorPickerFragment::class.java.simpleName)
            }
            1 -> {
                // Kind 1 returns the twelve title, slider and value views, three per setting.
                val binding = owner.binding as StylePanelBinding
                listOf(
                    binding.sizeTitle, binding.sizeSlider, binding.sizeValue,
                    binding.spacingTitle, binding.spacingSlider, binding.spacingValue,
                    binding.angleTitle, binding.angleSlider, binding.angleValue,
                    binding.interLeavingTitle, binding.interLeavingSlider, binding.interLeavingValue
                )
            }
            else -> {
                // Other kinds build an adapter and hand it FragmentLambda kind 0, which shows the
                // color picker.
                ColorPickerAdapter(owner.requireContext(), ActionDispatcher(owner, 9), FragmentLambda(owner, 0))
            }
        }
    }
}
