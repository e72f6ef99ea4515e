/*
 * Shows a bottom-sheet menu with a ViewPager2 and a page indicator, using the layout that
 * BackgroundMenuBindingInflater inflates. The pages come from a CanvasPagerAdapter built from host
 * and pageTitles. Its init runs after BaseMenuSheet has inflated and attached the binding. It then
 * sizes the sheet to 280dp plus bottomInset, rounds the root and title corners and wires the image
 * view to dismissCallback. The base's slide, state-change and dismiss hooks are replaced by the
 * constructor handlers.
 */
package app.editor.menu

import android.content.res.Resources
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.adapter.CanvasPagerAdapter
import app.binding.LayoutMenuBackgroundBinding
import app.editor.callbacks.EditorViewCallback
import app.editor.callbacks.EditorViewFlagCallback
import app.editor3.EditorActionHandler
import app.editor3.ViewResetHandler
import app.ui.ViewBackgroundUtils
import com.google.android.material.R
import kotlin.math.roundToInt
import kotlin.reflect.KClass

class ViewPagerMenuSheet(
    val host: AppCompatActivity,
    rootLayout: CoordinatorLayout,
    val bottomInset: Int,
    val pageTitles: IntArray,
    val actionCallback: EditorActionHandler,
    val surfaceCallback: EditorViewCallback,
    val footerCallback: EditorViewFlagCallback,
    private val dismissCallback: ViewResetHandler,
) : BaseMenuSheet<LayoutMenuBackgroundBinding>(rootLayout, BackgroundMenuBindingInflater.INFLATER) {

    // 280dp in pixels plus the bottom inset
    fun getPeekHeightPx(): Int {
        // Example: density 2 gives 560, plus bottomInset.
        val peekPx = Resources.getSystem().displayMetrics.density * 280
        // peekType is Int, so the result is rounded: density 2.75 gives 770 px before the inset.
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
     * Returns the handler itself, which therefore satisfies the base's () -> Any? type.
     */
    override fun getDismissCallback() = dismissCallback

    init {
        // Built on first access, at the adapter assignment below.
        val pagerAdapter by lazy { CanvasPagerAdapter(host, pageTitles) }
        (binding as LayoutMenuBackgroundBinding).apply {
            val layoutParams = root.layoutParams
            // Height and peek height share one value, with bottomInset padded at the bottom:
            // density 2 and inset 40 give a 600 px sheet whose last 40 px are padding.
            layoutParams.height = getPeekHeightPx()
            root.layoutParams = layoutParams
            behavior.peekHeight = getPeekHeightPx()
            root.setPadding(root.paddingLeft, root.paddingTop, root.paddingRight, bottomInset)

            // 16dp plus 0.5, kept as a Float: density 2 gives 32.5 px. The title below uses 8dp
            // the same way, giving 16.5 px.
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
                textView, titleCorner.toFloat(), 0f, 0f, R.attr.colorSurfaceContainerHighest, 0, 189,
            )
            // Tapping the image view dismisses the sheet through dismissCallback.
            imageView.setOnClickListener { dismissCallback.invoke() }
            viewPager.adapter = pagerAdapter
            // Called after the adapter is set, so the indicator receives a pager that already has
            // its adapter.
            indicatorView.setupViewPager(viewPager)
        }
    }
}
