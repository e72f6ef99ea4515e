/*
 * Builds Context-dependent objects by slot number: checkerboard drawers tinted from theme
 * attributes, haptic helpers, a font loader, a GL filter renderer, a scroller, the platform
 * vibrator, DataStore files and theme colors. Each invocation builds a new object or looks up a
 * value again. Slots 16 and 17, and anything above 24, fall through to the colorPrimary color.
 */
package app.editor.views

import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import android.widget.OverScroller
import androidx.datastore.dataStoreFile
import app.async.ColorHelper
import app.bitmapcache.VibrationHelper
import app.image.FontLoader
import app.graphics.InterpolationUtils
import app.videorecord.SlideshowRenderer
import com.google.android.material.R
import photoeditor.filter.BaseGlFilter
import photoeditor.render.GlFilterRenderer
import kotlin.math.roundToInt

class ViewFactory(private val context: Context, private val index: Int) : () -> Any {
    override fun invoke(): Any = when (index) {
        0 -> run {
            // Cell size is 5dp in system density, rounded. At density 3 that is
            // 15 px.
            val ps = (5f * Resources.getSystem().displayMetrics.density).roundToInt()
            // Both colors are resolved from this context's Material theme attributes, so the
            // pattern follows the theme of the given context.
            val c1 = ColorHelper.getColorWithAlpha(context, R.attr.colorOnSurface, 80)
            val c2 = ColorHelper.getColorWithAlpha(context, R.attr.colorSurfaceContainerHigh, 80)
            CheckerboardDrawer(ps, c1, c2)
        }
        // Slots 1 and 2 repeat slot 0, and each returns a separate drawer instance.
        1 -> run {
            val ps = (5f * Resources.getSystem().displayMetrics.density).roundToInt()
            val c1 = ColorHelper.getColorWithAlpha(context, R.attr.colorOnSurface, 80)
            val c2 = ColorHelper.getColorWithAlpha(context, R.attr.colorSurfaceContainerHigh, 80)
            CheckerboardDrawer(ps, c1, c2)
        }
        2 -> run {
            val ps = (5f * Resources.getSystem().displayMetrics.density).roundToInt()
            val c1 = ColorHelper.getColorWithAlpha(context, R.attr.colorOnSurface, 80)
            val c2 = ColorHelper.getColorWithAlpha(context, R.attr.colorSurfaceContainerHigh, 80)
            CheckerboardDrawer(ps, c1, c2)
        }
        3 -> VibrationHelper(context)
        4 -> VibrationHelper(context)
        5 -> VibrationHelper(context)
        6 -> VibrationHelper(context)
        7 -> run {
            // Larger 20dp cells. At density 2 this gives 40 px.
            val ps = (20f * Resources.getSystem().displayMetrics.density).roundToInt()
            val c1 = ColorHelper.getColorWithAlpha(context, R.attr.colorOnSurface, 80)
            val c2 = ColorHelper.getColorWithAlpha(context, R.attr.colorSurfaceContainerHigh, 80)
            CheckerboardDrawer(ps, c1, c2)
        }
        // A paint from InterpolationUtils is recolored with the theme's colorPrimary.
        8 -> InterpolationUtils.createPaint(Paint.ANTI_ALIAS_FLAG, true).apply { color = ColorHelper.getThemeColor(R.attr.colorPrimary, context) }
        9 -> FontLoader(context)
        // A new BaseGlFilter is created for this context and wrapped in its own GlFilterRenderer.
        10 -> BaseGlFilter(context).let { GlFilterRenderer(it) }
        11 -> OverScroller(context)
        12 -> VibrationHelper(context)
        13 -> SlideshowRenderer(context)
        // From API 31 the default vibrator comes from VibratorManager, and earlier versions use
        // the deprecated VIBRATOR_SERVICE lookup. Either cast throws if the service lookup returns
        // null.
        14 -> run { val vb = if (Build.VERSION.SDK_INT >= 31) (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator else context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator; vb }
        15 -> VibrationHelper(context)
        // Each name resolves to a File in the datastore folder under the app's files directory.
        // The file itself is not created here.
        18 -> context.dataStoreFile("search_history.pb")
        19 -> context.dataStoreFile("locker_gallery_config.pb")
        20 -> context.dataStoreFile("private_albums.pb")
        21 -> context.dataStoreFile("custom_canvas_size.pb")
        22 -> context.dataStoreFile("recommend_colors.pb")
        23 -> context.dataStoreFile("user_settings.pb")
        // Returns a resolved color Int, not a Paint.
        24 -> ColorHelper.getThemeColor(R.attr.colorOnSurface, context)
        else -> ColorHelper.getThemeColor(R.attr.colorPrimary, context)
    }
}
