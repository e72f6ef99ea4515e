/*
 * Acts as a no-argument action whose result depends on switchIndex. Index 0 builds a FontLoader
 * and 1 a FontAdapter reporting through TextStyleListener mode 2. Index 2 builds a
 * ColorPaletteAdapter using TextStyleListener mode 1. Any other index hides the keyboard and opens
 * a color picker seeded with the dialog's current text color.
 */
package app.editor.save

import android.os.Bundle
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.adapter.ColorPaletteAdapter
import app.editor.adapter.FontAdapter
import app.image.FontLoader

internal class EditorSetupAction(
  private val fragment: TextEditDialog,
  private val switchIndex: Int,
) : () -> Any? {

  override fun invoke(): Any? = when (switchIndex) {
    0 -> FontLoader(fragment.requireContext())
    1 -> FontAdapter(fragment.requireContext(), TextStyleListener(fragment, 2))
    // This nested action with index 3 falls into the else branch, so invoking it from the palette
    // adapter opens the picker.
    2 -> ColorPaletteAdapter(fragment.requireContext(), TextStyleListener(fragment, 1),
      EditorSetupAction(fragment, 3))
    else -> {
      // The keyboard is hidden only when both the dialog and its window exist; otherwise the step
      // is skipped.
      fragment.dialog?.window?.let { window ->
        WindowInsetsControllerCompat(window, window.decorView).hide(WindowInsetsCompat.Type.ime())
      }
      val currentTextColor = fragment.textColor
      val useDynamicTheme = fragment.useDynamicTheme
      ColorPickerSheet().apply {
        arguments = Bundle().apply {
          putInt("init_color", currentTextColor)
          putBoolean("useDynamicTheme", useDynamicTheme)
        }
      }.show(fragment.childFragmentManager, "")
      // The picker branch yields Unit, unlike the other branches, which return the object they
      // build.
      Unit
    }
  }
}
