/*
 * Stateless helpers grouped in one object, each exposed to Java as a static method: text for
 * aperture and focal-length values, output sizes for GIF export, a context forced into day or
 * night mode with an optional dynamic colour overlay, locale and colour checks, and intents for
 * the settings page, the store listing and PDF viewers. No fields are kept, so the calls can be
 * made in any order. Parsing errors and failed store or PDF launches are caught and become
 * fallback text, logs or a toast.
 */
package app.async

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Size
import android.widget.Toast
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toUri
import app.model2.FontInfo
import app.settings.GifQuality
import com.google.android.material.R as MaterialR
import com.google.android.material.color.DynamicColors
import com.google.android.material.color.DynamicColorsOptions
import com.brivinor.photoeditor.R
import java.util.ArrayList
import java.util.Locale
import kotlin.math.pow
import kotlin.math.sqrt

/** Image, colour, locale and intent helpers. */
object ImageUtils {

/**
 * Reads str as an APEX aperture value, either a decimal or "numerator/denominator", and converts
 * it to an f-number as sqrt(2) raised to that value, so "2" gives f/2.0 and "3/1" gives f/2.8.
 * Null, non-numeric text, or text with more than one slash (where parsing the whole string throws)
 * gives "f0.0". The default locale may print a comma as the decimal separator.
 */
@JvmStatic fun formatAperture(str: String?): String {
    if (str == null) {
        return "f0.0"
    }
    return try {
        val value = str.let {
            if ("/" in it) {
                val parts = it.split("/")
                if (parts.size == 2) {
                    parts[0].toDouble() / parts[1].toDouble()
                } else {
                    it.toDouble()
                }
            } else {
                it.toDouble()
            }
        }
        val apertureValue = sqrt(2.0).pow(value)
        String.format(Locale.getDefault(), "f/%.1f", apertureValue)
    } catch (e: Exception) {
        "f0.0"
    }
}

/**
 * Parses focalLength the same way as formatAperture and prints two decimals, so "105/2" gives
 * 52.50mm. Null gives an empty string, while unparsable text gives "0.0mm".
 */
@JvmStatic fun formatMillimeters(focalLength: String?): String {
    return try {
        if (focalLength == null) {
            return ""
        }
        val mm = focalLength.let {
            if ("/" in it) {
                val parts = it.split("/")
                if (parts.size == 2) {
                    val numerator = parts[0].toDouble()
                    val denominator = parts[1].toDouble()
                    numerator / denominator
                } else {
                    it.toDouble()
                }
            } else {
                it.toDouble()
            }
        }
        String.format(Locale.getDefault(), "%.2fmm", mm)
    } catch (e: Exception) {
        "0.0mm"
    }
}

/**
 * Scales the rectangle returned by MediaUtils.cropRectToAspect so that its longer side equals a
 * base length.
 */
@JvmStatic fun computeOutputSize(
    quality: GifQuality,
    ratio: Int,
    rect: RectF
): Size {
    val cropped = MediaUtils.cropRectToAspect(ratio, rect)

    // Base resolution depending on quality
    val baseSize = when (quality.ordinal) {
        1 -> 960
        2 -> 1280
        else -> 640
    }

    // Scale so the longer side equals baseSize
    val width: Int
    val height: Int
    // A 400 x 300 crop at ordinal 1 gives 960 x 720. The short side is computed in float and
    // truncated by toInt, and a square crop takes the else branch, so both of its sides equal the
    // base.
    if (cropped.width() > cropped.height()) {
        width = baseSize
        height = (cropped.height() * baseSize / cropped.width()).toInt()
    } else {
        width = (cropped.width() * baseSize / cropped.height()).toInt()
        height = baseSize
    }

    return Size(width, height)
}

/**
 * The size a GIF of [width] x [height] is written at in [quality]: its longer side 480, 720 or 1080
 * px (standard, high, ultra high), the other side rounded to keep the aspect; 16:9 gives 480 x 270.
 */
@JvmStatic fun calculateGifSize(quality: GifQuality, width: Int, height: Int): Size {
    val longSide = when (quality) {
        GifQuality.QUALITY_HIGH -> 720
        GifQuality.QUALITY_ULTRA_HIGH -> 1080
        else -> 480
    }
    // A zero or negative side yields a square of the long side instead of dividing by zero.
    if (width <= 0 || height <= 0) return Size(longSide, longSide)
    // coerceAtLeast(1) keeps thin strips from rounding to nothing: 2000 x 1 at 480 gives 0.24,
    // which becomes 1.
    return if (width >= height) Size(longSide, Math.round(height * longSide / width.toFloat()).coerceAtLeast(1))
    else Size(Math.round(width * longSide / height.toFloat()).coerceAtLeast(1), longSide)
}

@JvmStatic fun wrapWithThemeContext(
    base: Context,
    isDarkMode: Boolean,
    isDynamicColor: Boolean,
): Context {
    // The configuration is copied, which leaves the base context's resources untouched. Only the
    // night bits of uiMode are cleared and replaced, so the device-type bits stay.
    val config = Configuration(base.resources.configuration).apply {
        uiMode = (uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or
                if (isDarkMode) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO
    }

    val themedContext = base.createConfigurationContext(config)

    // On API 31 and later the chosen overlay (Material dynamic when isDynamicColor, otherwise the
    // app's own) goes to DynamicColors. Older releases apply the app's own overlay through
    // ContextThemeWrapper.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val overlayRes = if (isDarkMode) {
            if (isDynamicColor) MaterialR.style.ThemeOverlay_Material3_DynamicColors_Dark
            else R.style.ThemeOverlay_Photoeditor_Dark
        } else {
            if (isDynamicColor) MaterialR.style.ThemeOverlay_Material3_DynamicColors_Light
            else R.style.ThemeOverlay_Photoeditor_Light
        }

        val dynamicColorsOptions = DynamicColorsOptions.Builder()
            .setThemeOverlay(overlayRes)
            .build()

        DynamicColors.wrapContextIfAvailable(
            themedContext,
            dynamicColorsOptions
        )
    } else {
        ContextThemeWrapper(themedContext, if (isDarkMode) R.style.ThemeOverlay_Photoeditor_Dark else R.style.ThemeOverlay_Photoeditor_Light)
    }
}

@JvmStatic fun getDeviceName(): String = DeviceUtils.getDeviceName()

/**
 * Both parts must match, so zh-TW and en-CN return false.
 */
@JvmStatic fun isChineseLocale(): Boolean = Locale.getDefault().country == "CN" && Locale.getDefault().language == "zh"

/**
 * dp to whole pixels with the context's display density, rounded (6 dp at density 2.75 is 17 px).
 */
@JvmStatic fun dpToPx(dp: Int, context: Context): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

/**
 * Rec. 601 luma normalised to 0..1, with alpha ignored. Pure green (0.587) counts as light and
 * pure red (0.299) as dark, and grey 128 (0.502) is just light while 127 is dark.
 */
@JvmStatic fun isLightColor(color: Int): Boolean {
    val r = Color.red(color)
    val g = Color.green(color)
    val b = Color.blue(color)
    val brightness = (0.299 * r + 0.587 * g + 0.114 * b) / 255
    return brightness > 0.5
}

/**
 * A null context does nothing. startActivity is not wrapped in a catch here.
 */
@JvmStatic fun openAppSettings(context: Context?) {
    context?.apply {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.parse("package:$packageName")
        }
        startActivity(intent)
    }
}


/**
 * amount is not clamped: lerp(10, 20, 0.25) is 12.5, and values outside 0..1 extrapolate.
 */
@JvmStatic fun lerp(start: Float, stop: Float, amount: Float): Float {
    return start + (stop - start) * amount
}

@JvmStatic fun openStoreListing(context: Context) {
    context.apply {
        try {
            // 尝试使用 Google Play Store 应用直接打开应用商店详情页
            val marketIntent = Intent(
                Intent.ACTION_VIEW,
                "https://play.google.com/store/apps/details?id=${packageName}".toUri()
            ).apply {
                // 指定包名以在 Play Store 应用内打开。
                setPackage("com.android.vending")
            }
            startActivity(marketIntent)
        } catch (e: Exception) {
            e.printStackTrace()
            // 如果找不到 Play Store 应用，则使用通用 URI。
            try {
                val storeIntent = Intent(
                    Intent.ACTION_VIEW,
                    "market://details?id=${packageName}".toUri()
                )
                startActivity(storeIntent)
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
    }
}

@JvmStatic fun buildLanguageItems(context: Context, include: Boolean): ArrayList<FontInfo> {
    val frontItems = context.resources.getStringArray(R.array.frontLanguages).map { name ->
        FontInfo(
            fontName = name,
            previewText = context.getString(R.string.firstLetter)
        )
    }

    val backItems = context.resources.getStringArray(R.array.backLanguages).map { name ->
        FontInfo(
            fontName = name,
            previewText = context.getString(R.string.firstLetter)
        )
    }

    // sortedWith is stable, so this locale-dependent order survives only among items that
    // ItemSortComparator(2) ranks equal.
    val sorted = if (isChineseLocale()) {
        backItems + frontItems
    } else {
        frontItems + backItems
    }

    // When include is true, the system font entry, loaded by resource id, always comes first,
    // ahead of the sorted languages.
    return ArrayList<FontInfo>().apply {
        if (include) {
            val font = ResourcesCompat.getFont(context, 2131296260)
            add(
                FontInfo(
                    fontName = context.getString(R.string.systemFontName),
                    previewText = context.getString(R.string.firstLetter),
                    typeface = font
                )
            )
        }
        addAll(sorted.sortedWith(ItemSortComparator(2)))
    }
}

@JvmStatic fun openPdf(context: Context, uri: Uri) {
    val intent = Intent(Intent.ACTION_VIEW).apply {
        setDataAndType(uri, "application/pdf")
        // Grants the viewer temporary read access to uri. Assigning flags replaces any existing
        // flags rather than adding to them.
        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
    }
    try {
        context.startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
        Toast.makeText(context, R.string.noAppForPdf, Toast.LENGTH_SHORT).show()
    }
}
}
