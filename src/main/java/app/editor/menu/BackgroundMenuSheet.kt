/*
 * Shows a bottom-sheet menu for the background border. It sizes and rounds the sheet, loads the
 * stored width into a slider and label and the stored color into a color list, then forwards edits
 * through the constructor callbacks. Its init runs after BaseMenuSheet's init, so binding and
 * behavior already exist here. The slider holds the width divided by 100, and colorCallback
 * receives slider values multiplied back by 100. The base's slide, state-change and dismiss hooks
 * are replaced by the constructor handlers.
 */
package app.editor.menu

import android.content.res.Resources
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.adapter.OutlineColorAdapter
import app.binding.LayoutMenuBackgroundBorderBinding as BackgroundBorderBinding
import app.editor.callbacks.EditorViewCallback
import app.editor.callbacks.EditorViewFlagCallback
import app.editor3.ViewResetHandler
import app.parcel.BackgroundBorderInfo
import app.ui.ViewBackgroundUtils
import com.google.android.material.R
import com.google.android.material.slider.Slider
import java.util.Locale
import kotlin.math.roundToInt
import kotlin.reflect.KClass

class BackgroundMenuSheet(
    rootLayout: CoordinatorLayout,
    val bottomInset: Int,
    backgroundBorderInfo: BackgroundBorderInfo,
    val colorCallback: (Float, Boolean) -> Unit,
    val sizeCallback: (Int) -> Unit,
    val opacityCallback: () -> Unit,
    val surfaceCallback: EditorViewCallback,
    val footerCallback: EditorViewFlagCallback,
    val dismissCallback: ViewResetHandler,
) : BaseMenuSheet<BackgroundBorderBinding>(rootLayout, BackgroundBorderBindingFactory.FACTORY) {

    // 200dp in pixels plus the bottom inset
    fun getPeekHeightPx(): Int {
        // Example: density 3 gives 600; with bottomInset 48 the result is 648.
        val peekPx = Resources.getSystem().displayMetrics.density * 200
        // peekType is Int, so the dp value is rounded to whole pixels before the inset is added:
        // density 2.625 gives 525.
        val peekType: KClass<*> = Int::class
        val peek: Number = if (peekType == Int::class) {
            peekPx.roundToInt()
        } else {
            if (peekType != Float::class) {
                throw IllegalStateException("Type not support.")
            }
            peekPx
        }
        return peek.toInt() + bottomInset
    }

    override fun getSlideCallback() = surfaceCallback

    override fun getStateChangeCallback() = footerCallback

    /**
     * Wrapped in a lambda that calls the handler with no arguments, whereas ViewPagerMenuSheet
     * returns its handler directly.
     */
    override fun getDismissCallback(): () -> Unit = { dismissCallback() }

    init {
        // Created on first access, which is the colorList assignment below. The adapter receives
        // sizeCallback and opacityCallback, not colorCallback.
        val adapter by lazy { OutlineColorAdapter(rootLayout.context, false, sizeCallback, opacityCallback) }
        (binding as BackgroundBorderBinding).apply {
            val layoutParams = root.layoutParams
            // The view height and the peek height get the same value, and the bottom padding
            // reserves bottomInset inside it: a 648 px sheet with a 48 px inset keeps its last 48
            // px as padding.
            layoutParams.height = getPeekHeightPx()
            root.layoutParams = layoutParams
            behavior.peekHeight = getPeekHeightPx()
            root.setPadding(root.paddingLeft, root.paddingTop, root.paddingRight, bottomInset)

            // 16dp plus 0.5, kept as a Float because cornerType is Float: density 3 gives a radius
            // of 48.5 px.
            val cornerPx = Resources.getSystem().displayMetrics.density * 16 + 0.5f
            val cornerType: KClass<*> = Float::class
            val corner: Number = if (cornerType == Int::class) {
                cornerPx.roundToInt()
            } else {
                if (cornerType != Float::class) {
                    throw IllegalStateException("Type not support.")
                }
                cornerPx
            }
            ViewBackgroundUtils.setRoundedBackground(
                root, corner.toFloat(), 0f, 0f, R.attr.colorSurfaceContainerLow, 0, 189,
            )
            // Same conversion for the title's 8dp radius: density 2 gives 16.5 px.
            val titleCornerPx = Resources.getSystem().displayMetrics.density * 8 + 0.5f
            val titleCornerType: KClass<*> = Float::class
            val titleCorner: Number = if (titleCornerType == Int::class) {
                titleCornerPx.roundToInt()
            } else {
                if (titleCornerType != Float::class) {
                    throw IllegalStateException("Type not support.")
                }
                titleCornerPx
            }
            ViewBackgroundUtils.setRoundedBackground(
                titleText, titleCorner.toFloat(), 0f, 0f, R.attr.colorSurfaceContainerHighest, 0, 189,
            )
            val borderWidth = backgroundBorderInfo.borderWidth
            // The slider works in hundredths of the stored width: a borderWidth of 35 sets the
            // slider to 0.35 and the label to 35. A fractional width such as 35.7 shows as 35
            // because toInt truncates.
            widthSlider.value = borderWidth / 100.0f
            widthText.text = String.format(Locale.getDefault(), "%d", borderWidth.toInt())
            colorList.adapter = adapter
            adapter.setSelectedColor(backgroundBorderInfo.borderColor)

            closeButton.setOnClickListener { dismissCallback.invoke() }
            // Registered after the initial value is set, so that assignment does not reach
            // colorCallback. Values are scaled back by 100 and truncated: 0.2999 becomes 29.
            widthSlider.addOnChangeListener { _, value, _ ->
                colorCallback(value * 100f, false)
                // Only the label is truncated here; colorCallback already received the unrounded
                // product, so a slider value of 0.2999 is passed as about 29.99.
                widthText.text = "%d".format((value * 100).toInt())
            }
            // Only the release sends the final scaled width, with true marking the change as final.
            // (touch down sends nothing)
            widthSlider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
                override fun onStartTrackingTouch(slider: Slider) {
                    Unit
                }

                override fun onStopTrackingTouch(slider: Slider) {
                    colorCallback(slider.value * 100f, true)
                }
            })
        }
    }
}
