package app.editor

import android.os.Bundle
import app.binding.BottomSheetImageEditorSaveBinding
import app.editor.menu.BackgroundMenuSheet
import app.editor.save.ColorPickerFragment
import app.editor.save.ExportSheetFragment

/**
 * Creates lazily built values; [kind] selects which value is built from [source].
 * 19: the two colour pages of the background sheet; 21: the export sheet's save-done step;
 * 25: the background sheet's opacity callback.
 */
class LazyProvider(val source: Any, val kind: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            19 -> {
                val firstFragment = ColorPickerFragment()
                val firstArguments = Bundle()
                firstArguments.putInt("color_type", 0)
                // Both colour pages get the same selected_colors array and differ only in
                // color_type, 0 and 1.
                val selectedColors = source as IntArray
                firstArguments.putIntArray("selected_colors", selectedColors)
                firstFragment.arguments = firstArguments
                listOf(
                    firstFragment,
                    ColorPickerFragment().apply {
                        arguments = Bundle().apply {
                            putInt("color_type", 1)
                            putIntArray("selected_colors", selectedColors)
                        }
                    },
                )
            }
            21 -> {
                val saveSheet = source as ExportSheetFragment
                // The binding is dereferenced only after isViewReady is true. Otherwise
                // nothing changes and Unit is returned.
                if (saveSheet.isViewReady) {
                    (saveSheet.binding!! as BottomSheetImageEditorSaveBinding).saveView.setSaveState(1)
                    saveSheet.fadeInPreview()
                }
                Unit
            }
            25 -> {
                (source as BackgroundMenuSheet).opacityCallback()
                Unit
            }
            else -> null
        }
    }
}
