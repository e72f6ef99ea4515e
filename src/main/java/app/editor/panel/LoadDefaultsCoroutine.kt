/*
 * Builds the language font items for the fragment's context; requireContext throws if the fragment
 * is not attached.
 */
package app.editor.panel

import app.async.ImageUtils
import app.model2.FontInfo as LanguageFontItem

internal suspend fun WatermarkFontFragment.loadDefaults(): MutableList<LanguageFontItem> {
    return ImageUtils.buildLanguageItems(requireContext(), true)
}
