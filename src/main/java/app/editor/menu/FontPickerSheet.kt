/*
 * Shows a bottom sheet listing fonts and marks the one whose name equals selectedFontName. All
 * setup runs in init: it sizes and styles the sheet and attaches the lazily created adapter. It
 * then starts a one-shot flow whose emitter loads the font list on the IO dispatcher, and whose
 * onEach hands the list to SelectedFontUpdater. The three getter overrides only return constructor
 * callbacks to the base sheet.
 */
package app.editor.menu

import android.content.res.Resources
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import app.adapter.FontListAdapter
import app.binding.LayoutMenuTextFontsBinding
import app.editor.callbacks.EditorViewCallback
import app.editor.callbacks.EditorViewFlagCallback
import app.editor3.EditorActionHandler
import app.editor3.ViewResetHandler
import kotlinx.coroutines.flow.flow
import app.ui.setRoundedBackground
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.math.roundToInt

class FontPickerSheet(
    val activity: AppCompatActivity,
    rootContainer: CoordinatorLayout,
    val bottomInset: Int,
    val selectedFontName: String,
    val onFontSelect: EditorActionHandler,
    val onFontReset: EditorActionHandler,
    val styleHolder: EditorViewCallback,
    val dragCallback: EditorViewFlagCallback,
    val stateCallback: ViewResetHandler
) : BaseMenuSheet<LayoutMenuTextFontsBinding>(
    rootLayout = rootContainer,
    inflate = TextFontsBindingFactory.FACTORY
) {

    /**
     * Lazy, so the adapter is created on its first access in init. SelectedFontUpdater later reads
     * this same instance, so items and selection stay in one place.
     */
    val fontAdapter = lazy(LazyServiceFactory(this, 5))

    init {
        val binding = this.binding as LayoutMenuTextFontsBinding

        binding.rootView.let { root ->
            val params = root.layoutParams
            // Height and peek height both come from computeSheetHeight, so the collapsed state
            // already shows the whole sheet.
            params.height = computeSheetHeight()
            root.layoutParams = params
        }

        behavior.peekHeight = computeSheetHeight()

        binding.rootView.apply {
            // Only the bottom padding is replaced, keeping content clear of the bottomInset area
            // while the layout's other padding stays.
            setPadding(paddingLeft, paddingTop, paddingRight, bottomInset)
        }

        // 16dp converted to pixels
        val rootRadius = Resources.getSystem().displayMetrics.density * 16 + 0.5f
        binding.rootView.setRoundedBackground(
            radiusSize = rootRadius,
            bgColorAttr = com.google.android.material.R.attr.colorSurfaceContainerLow
        )

        // 8dp converted to pixels
        val titleRadius = Resources.getSystem().displayMetrics.density * 8 + 0.5f
        binding.tvSheetTitle.setRoundedBackground(
            radiusSize = titleRadius,
            bgColorAttr = com.google.android.material.R.attr.colorSurfaceContainerHighest
        )

        binding.btnDone.setOnClickListener { hide() }

        binding.rvFonts.apply {
            adapter = fontAdapter.value as FontListAdapter
        }

        // flowOn moves only the emitter to IO. Collection through launchIn on lifecycleScope runs
        // on the main thread and is cancelled when the activity is destroyed, so the adapter is
        // touched only on the main thread.
        val flow = flow(FontListEmitter(this)::invoke).flowOn(Dispatchers.IO)
        val updater = SelectedFontUpdater(this)
        flow.onEach { list -> updater.update(list) }.launchIn(activity.lifecycleScope)
    }

    override fun getSlideCallback(): EditorViewCallback {
        return styleHolder
    }

    override fun getStateChangeCallback(): EditorViewFlagCallback {
        return dragCallback
    }

    override fun getDismissCallback(): ViewResetHandler {
        return stateCallback
    }

    /**
     * Example: at density 2.0 the content is 760 px, and an inset of 48 makes the height 808.
     */
    fun computeSheetHeight(): Int {
        val contentHeight = (Resources.getSystem().displayMetrics.density * 380).roundToInt()
        return contentHeight + bottomInset
    }
}
