/*
 * Immutable text-layer state: the text and hint, colour, four style flags, background colour and
 * opacity, size, paddings, edit mode and optional font, with data-class equality and copy over all
 * fourteen properties.
 */
package app.overlay

import android.content.res.Resources
import android.graphics.Color
import app.model2.FontInfo

data class TextInfo(
    val text: String,
    val textHint: String,
    val textColor: Int,
    val isBold: Boolean,
    val isItalic: Boolean,
    val isUnderline: Boolean,
    val isStrikethrough: Boolean,
    val backgroundColor: Int,
    val backgroundOpacity: Float,
    val textSize: Float,
    val paddingHorizontal: Float,
    val paddingVertical: Float,
    val isEditMode: Boolean,
    val fontInfo: FontInfo?
) {
    /**
     * The primary constructor has no defaults, so TextInfo() resolves here and gives empty text,
     * edit mode off and no font. Size and paddings are 16, 10 and 4 times the system display
     * density plus 0.5, kept as floats. At density 2.0 that is 32.5, 20.5 and 8.5.
     */
    constructor(
        textHint: String = "",
        textColor: Int = Color.WHITE,
        isBold: Boolean = false,
        isItalic: Boolean = false,
        isUnderline: Boolean = false,
        isStrikethrough: Boolean = false,
        backgroundColor: Int = Color.TRANSPARENT,
        backgroundOpacity: Float = 1f
    ) : this(
        "",
        textHint,
        textColor,
        isBold,
        isItalic,
        isUnderline,
        isStrikethrough,
        backgroundColor,
        backgroundOpacity,
        16f * Resources.getSystem().displayMetrics.density + 0.5f,
        10f * Resources.getSystem().displayMetrics.density + 0.5f,
        4f * Resources.getSystem().displayMetrics.density + 0.5f,
        false,
        null
    )
}
