package app.model2

import android.graphics.Typeface

/**
 * One entry of the text editor's font list: the font's name, the sample text its row shows, and
 * the typeface once it is loaded (null until then; the system font entry comes with its own).
 */
data class FontInfo(
    val fontName: String,
    val previewText: String,
    var typeface: Typeface? = null,
)
