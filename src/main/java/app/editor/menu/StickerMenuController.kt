package app.editor.menu

import android.content.res.Resources
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.updateLayoutParams
import com.google.android.material.tabs.TabLayoutMediator
import app.binding.LayoutMenuStickerBinding
import app.editor.adapter.StickerAdapter2
import app.model2.StickerItem
import app.editor.callbacks.EditorActionHandler
import app.editor.callbacks.EditorActions
import app.editor.callbacks.EditorCallback
import app.editor.callbacks.EditorViewCallback
import app.editor.callbacks.EditorViewFlagCallback
import app.editor.views.ClickHandler
import app.export.TabConfigurator
import app.ui.setRoundedBackground
import kotlin.math.roundToInt

/**
 * Controller for the sticker menu sheet.
 *
 * Shows the sticker pages in a [androidx.viewpager2.widget.ViewPager2]
 * connected to a tab layout through a [TabLayoutMediator].
 *
 * @param rootLayout    CoordinatorLayout that hosts the inflated menu view.
 * @param bottomPadding Bottom padding of the sheet content; also added to the sheet height.
 */
class StickerMenuController(
    rootLayout: CoordinatorLayout,
    val bottomPadding: Int,
    val onTabCallbackA: (Any?, Any?) -> Any?,
    val onTabCallbackB: EditorActionHandler,
    val sheetState: (View, Int, Boolean, Boolean) -> Unit,
    val sheetHost: (View, Boolean, Boolean) -> Unit,
    val sheetAnimator: () -> Any?,
) : BaseMenuSheet<LayoutMenuStickerBinding>(
    rootLayout = rootLayout, inflate = StickerMenuBindingInflater
) {

    override fun getSlideCallback() = sheetState
    override fun getStateChangeCallback() = sheetHost
    override fun getDismissCallback() = sheetAnimator

    /** Lazy adapter for the sticker [androidx.viewpager2.widget.ViewPager2]. */
    val pagerAdapter = lazy {
        // Built on first .value access, which happens when the pager is set up in init.
        StickerAdapter2 { sticker, mode -> onTabCallbackA((sticker as StickerItem).filePath, mode) }
    }

    /**
     * Initializes sheet and peek height, styling, the close button, the pager
     * adapter and the tab mediator.
     */
    init {
        // ── Sizing ─────────────────────────────────────────────────────────────
        binding.root.updateLayoutParams { height = computeHeight() }
        // Peek height equals the full height, so the collapsed sheet shows the whole menu.
        behavior.peekHeight = computeHeight()

        // Push the sheet content above the navigation bar.
        binding.root.setPadding(
            binding.root.paddingLeft,
            binding.root.paddingTop,
            binding.root.paddingRight,
            bottomPadding,
        )

        // ── Styling ────────────────────────────────────────────────────────────
        binding.root.setRoundedBackground(
            radiusSize = Resources.getSystem().displayMetrics.density * 16 + 0.5f,
            bgColorAttr = com.google.android.material.R.attr.colorSurfaceContainerLow,
        )

        // The title gets a smaller 8 dp radius on the highest container color.
        binding.titleText.setRoundedBackground(
            radiusSize = Resources.getSystem().displayMetrics.density * 8 + 0.5f,
            bgColorAttr = com.google.android.material.R.attr.colorSurfaceContainerHighest,
        )

        // ── Close button ───────────────────────────────────────────────────────
        binding.closeImage.setOnClickListener(ClickHandler(this, 10))

        // ── Pager ──────────────────────────────────────────────────────────────
        binding.viewPager.apply {
            // The adapter must be set before the mediator attaches; TabLayoutMediator.attach
            // throws IllegalStateException when the ViewPager2 has no adapter.
            adapter = pagerAdapter.value
        }

        // TabConfigurator(this, 8) configures each tab as the mediator creates it.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, app.editor.PanelTabConfigurator(this, 8)).attach()
    }

    /** Sheet height: 320 dp plus [bottomPadding]. */
    fun computeHeight(): Int {
        // Converts 320 dp to pixels, e.g. density 3 gives 960, plus
        // bottomPadding.
        val px = Resources.getSystem().displayMetrics.density * 320
        return px.roundToInt() + bottomPadding
    }
}
