/*
 * Serves as a one-argument callback whose switchIndex fixes how p1 is read. Mode 0 takes a
 * Typeface, 1 a color int, and any other a FontInfo. The callback applies the value to the
 * dialog's edit text and records it in the dialog's state, and it always returns Unit.
 */
package app.editor.save

import android.graphics.Typeface
import app.async.ImageUtils
import app.model2.FontInfo

internal class TextStyleListener(
  private val fragment: TextEditDialog,
  private val switchIndex: Int,
) : Function1<Any?, Any?> {

  override fun invoke(p1: Any?): Any? {
    when (switchIndex) {
      0 -> {
        val typeface = p1 as Typeface
        fragment.binding!!.editText.typeface = typeface
      }
      1 -> {
        val view = p1 as Int
        val isLight = ImageUtils.isLightColor(view)
        fragment.textColor = view
        fragment.binding!!.editText.setTextColor(view)
        // The theme context is rebuilt only when lightness flips, so moving between two dark
        // colors skips re-theming.
        if (isLight != fragment.isLightBackground) {
          fragment.isLightBackground = isLight
          val wrapped = ImageUtils.wrapWithThemeContext(fragment.requireContext(),
            fragment.isLightBackground, fragment.useDynamicTheme)
          fragment.themeContext = wrapped
          fragment.applyThemeColors(wrapped)
        }
      }
      else -> {
        val fontInfo = p1 as FontInfo
        // fontName is what SelectedItemUpdater matches against when it restores the list
        // selection.
        fragment.fontName = fontInfo.fontName
        fragment.binding!!.editText.typeface = fontInfo.typeface
      }
    }
    return Unit
  }
}
