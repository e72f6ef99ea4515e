/*
 * Shows a color chooser as a bottom sheet. The constructor sizes and styles the sheet, then loads
 * the preset grid, the color picker and a hex button with the starting color. Presets reach the
 * grid through the lazily created presetAdapter, which is first accessed when init assigns it to
 * colorRecyclerView. The close and hex buttons share PanelClickListener and are told apart by its
 * action code, while picker changes go to PickerColorListener. The three get*Callback overrides
 * hand constructor-supplied handlers to BaseMenuSheet.
 */
package app.editor.menu

import android.content.res.Resources
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import app.adapter.ColorGridAdapter
import app.async.DeferredProvider
import app.editor.callbacks.EditorViewCallback
import app.editor.callbacks.EditorViewFlagCallback
import app.editor3.EditorActionHandler as ColorActionHandler
import app.editor3.EditorValueCallback
import app.editor3.ViewResetHandler
import app.picker.PickerColorListener
import app.ui.setRoundedBackground
import app.async.ColorHelper
import com.google.android.material.R
import com.google.protobuf.Internal
import com.brivinor.photoeditor.databinding.LayoutMenuColorPanelBinding
import kotlin.math.roundToInt

/**
 * 颜色选择底部面板
 */
class ColorPanelSheet(
    val activity: AppCompatActivity,
    rootLayout: CoordinatorLayout,
    private val bottomInset: Int,
    var currentColor: Int,
    val menuType: Int,
    private val presetColors: Internal.IntList?,
    val colorCallbacks: EditorValueCallback,
    val presenter: ColorActionHandler,
    private val projectConfig: EditorViewCallback,
    private val events: EditorViewFlagCallback,
    private val callbacks: ViewResetHandler
) : BaseMenuSheet<LayoutMenuColorPanelBinding>(
    rootLayout = rootLayout,
    inflate = ColorPanelBindingInflater.INFLATE
) {

    /** 内部预设颜色列表的适配器 */
    val presetAdapter by lazy { DeferredProvider(8, rootLayout, this).invoke() as ColorGridAdapter }
    
    init {
        // 设置底部表单高度
        binding.root.updateLayoutParams {
            // Full height is 320dp plus the bottom inset. At density 2.0 with a 48 px inset that
            // is 640 + 48 = 688 px, and the peek height below uses the same value.
            height = getSheetHeight()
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
        
        // 预设颜色列表
        binding.colorRecyclerView.adapter = presetAdapter
        
        // This is set before the color listener is attached at the end of init, so the starting
        // color never reaches PickerColorListener.
        binding.colorPickerView.setColor(currentColor)
        // PanelClickListener reads this text back and drops its first character before opening the
        // hex dialog.
        binding.hexButton.text = ColorHelper.toHexString(currentColor)
        
        // With null presets, setColors is skipped and the grid keeps whatever the adapter starts
        // with.
        presetColors?.let {
            presetAdapter.setColors(it)
        }
        
        // 关闭按钮
        binding.closeButton.setOnClickListener(PanelClickListener(this@ColorPanelSheet, 0))
        // 十六进制颜色按钮：打开颜色输入对话框
        binding.hexButton.setOnClickListener(PanelClickListener(this@ColorPanelSheet, 1))
        
        // 选择颜色回调函数
        binding.colorPickerView.setOnColorChangedListener(PickerColorListener(this@ColorPanelSheet, 5))
    }
    
    /**
     * 获取底部表单的默认高度
     */
    fun getSheetHeight() = dp<Int>(320) + bottomInset
    
    override fun getSlideCallback() = projectConfig
    
    override fun getStateChangeCallback() = events
    
    override fun getDismissCallback() = callbacks
    
}

/**
 * 将 dp 值转换为像素，[T] 只能是 Int 或 Float
 */
@Suppress("UNCHECKED_CAST")
private inline fun <reified T : Number> dp(value: Number): T {
    // Uses the system display density. The Int branch rounds to the nearest pixel: at density 2.0,
    // 320dp gives 640f, which becomes 640 px.
    val px = Resources.getSystem().displayMetrics.density * value.toFloat()
    // T is reified because the function is inline, so its class can be compared at run time. Any
    // type other than Int or Float throws.
    return when (T::class) {
        Int::class -> px.roundToInt() as T
        Float::class -> px as T
        else -> throw IllegalStateException("Type not support.")
    }
}
