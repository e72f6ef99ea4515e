/*
 * Shows horizontal and vertical flip toggles in a bottom sheet sized to 180dp plus the bottom
 * inset. The constructor styles the sheet and checks each toggle from the starting flip flags. It
 * routes the close button and both flip buttons through ClickHandler with action codes 0, 1 and 2.
 * Both toggles are then given the width of the wider one, either at once if the root is already
 * laid out or after its next layout. The three get*Callback overrides pass constructor-supplied
 * handlers to BaseMenuSheet.
 */
package app.editor.menu

import android.content.res.Resources
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.doOnNextLayout
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import app.editor.callbacks.EditorViewCallback
import app.editor.callbacks.EditorViewFlagCallback
import app.editor3.ParamChangeHandler
import app.editor3.ViewResetHandler
import app.ui.setRippleCornerBackground
import app.ui.setRoundedBackground
import com.google.android.material.R
import com.brivinor.photoeditor.databinding.LayoutMenuFlipBinding
import kotlin.math.roundToInt

class FlipPanelSheet(
    rootLayout: CoordinatorLayout,
    private val bottomInset: Int,
    var flipHorizontal: Boolean,
    var flipVertical: Boolean,
    val flipState: ParamChangeHandler,
    private val projectConfig: EditorViewCallback,
    private val events: EditorViewFlagCallback,
    private val callbacks: ViewResetHandler
) : BaseMenuSheet<LayoutMenuFlipBinding>(
    rootLayout = rootLayout,
    inflate = FlipPanelBindingInflater.INFLATE
) {

    init {
        // 设置底部表单高度
        binding.root.updateLayoutParams {
            height = getSheetHeight()
        }

        // 确保两个按钮宽度相等 —— 等待布局完成后测量
        if (binding.root.isLaidOut && !binding.root.isLayoutRequested) {
            // The root is already laid out and has no pending layout request, so the measured
            // widths can be used right away.
            equalizeButtonWidths(this)
        } else {
            // Before layout both widths read 0. This listener runs once, after the next layout of
            // the root, and is then removed.
            binding.root.doOnNextLayout {
                equalizeButtonWidths(this)
            }
        }

        // 设置底部表单的默认高度
        behavior.setPeekHeight(getSheetHeight())

        // 添加底部内边距
        binding.root.updatePadding(bottom = bottomInset)
        // 根布局背景
        binding.root.setRoundedBackground(
            radiusSize = dp<Float>(16),
            bgColorAttr = R.attr.colorSurfaceContainerLow
        )
        // 文本背景
        binding.titleText.setRoundedBackground(
            radiusSize = dp<Float>(8),
            bgColorAttr = R.attr.colorSurfaceContainerHighest
        )
        // 按钮的背景
        setRippleCornerBackground(binding.flipHorizontalButton, cornerRadius = dp<Float>(8))
        setRippleCornerBackground(binding.flipVerticalButton, cornerRadius = dp<Float>(8))

        // Only the starting state is shown here; this class does not read the constructor flags
        // again.
        binding.flipHorizontalButton.isChecked = flipHorizontal
        binding.flipVerticalButton.isChecked = flipVertical

        // 子菜单面板：关闭按钮
        binding.closeButton.setOnClickListener(ClickHandler(this, 0))
        // 子菜单面板：左右翻转
        binding.flipHorizontalButton.setOnClickListener(ClickHandler(this, 1))
        // 子菜单面板：上下翻转
        binding.flipVerticalButton.setOnClickListener(ClickHandler(this, 2))
    }

    companion object {
        /** 使两个按钮宽度相等（取较大值）*/
        @JvmStatic
        fun equalizeButtonWidths(sheet: FlipPanelSheet) {
            // If the horizontal button measures 120 px and the vertical one 150 px, both get 150
            // px, so a button is only ever widened, never narrowed.
            val maxW = maxOf(sheet.binding.flipHorizontalButton.width, sheet.binding.flipVerticalButton.width)
            sheet.binding.flipHorizontalButton.updateLayoutParams { width = maxW }
            // Writing the layout params schedules another layout pass, and the new widths take
            // effect in it.
            sheet.binding.flipVerticalButton.updateLayoutParams { width = maxW }
        }
    }

    /**
     * 获取底部表单的默认高度
     */
    fun getSheetHeight() = dp<Int>(180) + bottomInset

    override fun getSlideCallback() = projectConfig

    override fun getStateChangeCallback() = events

    override fun getDismissCallback() = callbacks

}

/**
 * 将 dp 值转换为像素，[T] 只能是 Int 或 Float
 */
@Suppress("UNCHECKED_CAST")
private inline fun <reified T : Number> dp(value: Number): T {
    // Uses the system density. The Int branch rounds: at density 3.0, 180dp
    // gives 540f, which becomes 540 px.
    val px = Resources.getSystem().displayMetrics.density * value.toFloat()
    // The when on T::class works only because T is reified in this inline function. Any other
    // Number type throws.
    return when (T::class) {
        Int::class -> px.roundToInt() as T
        Float::class -> px as T
        else -> throw IllegalStateException("Type not support.")
    }
}
