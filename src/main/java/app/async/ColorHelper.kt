/*
 * Resolves Material theme colours and builds top-to-bottom gradient drawables from them. Every
 * lookup that takes a nullable Context returns 0 when the context is null. The surface gradient
 * combines the theme lookup with an alpha override.
 */
package app.async

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.core.graphics.ColorUtils
import com.google.android.material.R
import com.google.android.material.color.MaterialColors

object ColorHelper {
    fun createGradient(startColor: Int, endColor: Int): GradientDrawable {
        return GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(startColor, endColor),
        )
    }

    /**
     * Fades from the opaque surface colour, through the same colour at alpha 204 of 255 (about 80
     * %), to fully transparent, using three evenly spaced stops.
     */
    fun createSurfaceGradient(context: Context): GradientDrawable {
        val solidColor = MaterialColors.getColor(context, R.attr.colorSurface, 0)
        val alphaColor = getColorWithAlpha(context, R.attr.colorSurface, 204)
        return GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(solidColor, alphaColor, Color.TRANSPARENT),
        )
    }

    fun getThemeColor(
        colorAttr: Int,
        context: Context?,
    ): Int {
        if (context == null) {
            return 0
        }
        return MaterialColors.getColor(context, colorAttr, 0)
    }

    fun getColorWithAlpha(
        context: Context?,
        colorAttr: Int,
        alpha: Int,
    ): Int {
        if (context == null) {
            return 0
        }
        // Only the alpha byte is replaced, so a theme colour 0xFF123456 with alpha 204 becomes
        // 0xCC123456.
        return ColorUtils.setAlphaComponent(getThemeColor(colorAttr, context), alpha)
    }

    fun toHexString(color: Int): String {
        // Masking with 0xFFFFFF drops the alpha byte, so 0x80FF0000 prints as "#FF0000" and the
        // result is always seven characters.
        return String.format("#%06X", 0xFFFFFF and color)
    }
}

/** [ColorHelper.getColorWithAlpha] with the context as receiver, as the editor screens call it. */
fun Context?.getColorWithAlpha(colorAttr: Int, alpha: Int): Int = ColorHelper.getColorWithAlpha(this, colorAttr, alpha)

/** [ColorHelper.getThemeColor] as a top-level function, as the editor screens call it. */
fun getThemeColor(colorAttr: Int, context: Context?): Int = ColorHelper.getThemeColor(colorAttr, context)
