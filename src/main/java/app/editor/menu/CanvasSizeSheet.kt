package app.editor.menu

import android.content.res.Resources
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import app.adapter.CanvasSizeAdapter
import app.editor.callbacks.EditorActionHandler
import app.editor.callbacks.EditorActions
import app.editor.callbacks.EditorViewCallback
import app.editor.callbacks.EditorViewFlagCallback
import app.editor.views.ClickHandler as ActionClickListener
import app.model2.CanvasSize
import app.ui.setRoundedBackground
import com.google.android.material.R
import app.binding.CanvasSizeSheetBinding
import kotlin.math.roundToInt

class CanvasSizeSheet(
    val activity: AppCompatActivity,
    rootLayout: CoordinatorLayout,
    presets: ArrayList<CanvasSize>,
    settings: CanvasSize?,
    private val bottomInset: Int,
    private val onItemClickHandler: EditorActionHandler,
    private val events: EditorViewCallback,
    private val callbacks: EditorViewFlagCallback,
    private val adapterActions: EditorActions
) : BaseMenuSheet<CanvasSizeSheetBinding>(
    rootLayout = rootLayout,
    inflate = CanvasSizeSheetBinding::inflate
) {
    
    /**
     * Created on first access, which is the assignment to sizeRecyclerView below; the adapter's
     * callbacks open the custom size dialog, fit the card height to the list and show a picked preset.
     */
    val adapter by lazy {
        CanvasSizeAdapter(
            app.editor.save.ActionLambda(0, this, CanvasSizeSheet::class.java, "showCustomDimensionBottomSheet", "showCustomDimensionBottomSheet()V", 0, 1),
            app.editor.save.CallbackDispatcher(1, this, CanvasSizeSheet::class.java, "calculateCanvasMaxHeight", "calculateCanvasMaxHeight(I)V", 0, 1),
            app.editor.LambdaDispatcher(this, 6),
        )
    }
    
    init {
        // 设置底部表单高度
        binding.root.updateLayoutParams {
            // The same value is used for the peek height below, so the sheet opens fully expanded.
            // bottomInset is added because the same inset becomes bottom padding, leaving 280dp
            // for content.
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
        
        // Action code 4 is passed to ActionClickListener along with this sheet.
        binding.customSizeButton.setOnClickListener(ActionClickListener(this, 4))
        
        binding.sizeRecyclerView.adapter = adapter
        // With no settings the label reads "0x0" instead of failing on null.
        binding.sizeText.text = "${settings?.width ?: 0}x${settings?.height ?: 0}"
        
        // 提交预设列表
        adapter.setItems(presets)
        // 传递当前的大小值
        adapter.setSelectedItem(settings)
    }
    
    /**
     * 获取底部表单的高度
     */
    fun getSheetHeight() = dp<Int>(280) + bottomInset
    
    override fun getSlideCallback() = events
    
    override fun getStateChangeCallback() = callbacks
    
    override fun getDismissCallback() = adapterActions
    
    /**
     * 设置当前画布大小的值
     */
    fun setCanvasSize(canvasSize: CanvasSize) {
        // Keeps the highlighted preset and the text label showing the same size.
        adapter.setSelectedItem(canvasSize)
        binding.sizeText.text = "${canvasSize.width}x${canvasSize.height}"
        onItemClickHandler.invoke(canvasSize)
    }
}

/**
 * 将 dp 值转换为像素，[T] 只能是 Int 或 Float
 */
@Suppress("UNCHECKED_CAST")
private inline fun <reified T : Number> dp(value: Number): T {
    // Uses the system display density, not the activity's resources. Only the Int branch rounds.
    // At density 2.0, 16dp gives 32f; at 2.75, 280dp gives 770f, which rounds to
    // 770.
    val px = Resources.getSystem().displayMetrics.density * value.toFloat()
    return when (T::class) {
        Int::class -> px.roundToInt() as T
        Float::class -> px as T
        else -> throw IllegalStateException("Type not support.")
    }
}
