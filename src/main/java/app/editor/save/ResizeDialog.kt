/*
 * Bottom sheet that asks for a width and a height and passes the two numbers to onConfirm. Each
 * edit in either field re-runs updateButtonState, which enables confirm only when both values fall
 * in 100..4000. setupViews wires clicks, button corners, keyboard focus and inset handling.
 * onDestroyView removes the insets animation callback that setupViews attached to a borrowed
 * window on older APIs. onViewAttached sizes the sheet once its view is in place.
 */
package app.editor.save

import android.content.res.Resources
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import app.album3.BottomInsetsPaddingCallback
import app.async.MediaUtils
import app.binding.BottomSheetCustomDimensionBinding
import app.editor.callbacks.EditorCallback
import app.export.TabConfigurator
import app.editor.views.SearchTextWatcher
import app.main.BaseBottomSheetFragment
import app.ui.ButtonCornerUtils
import app.ui.ViewBackgroundUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brivinor.photoeditor.R
import kotlin.math.roundToInt

/**
 * 自定义尺寸对话框
 */
class ResizeDialog : BaseBottomSheetFragment<BottomSheetCustomDimensionBinding>(CustomDimensionBindingInflater), View.OnClickListener {
    
    /**
     * 确认回调
     */
    var onConfirm: ((Int, Int) -> Any?)? = null
    
    var resultPending = false

    // -------------------------
    // 生命周期方法
    // -------------------------
    
    override fun getTheme(): Int {
        return R.style.Theme_Purity_BottomSheet_Custom
    }
    
    override fun applyWindowStyle(window: Window) {
        // The base style is applied first and then overridden, so the edge-to-edge and keyboard
        // settings are the ones that take effect.
        super.applyWindowStyle(window)

        // 内容延伸到系统栏下方
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // 软键盘弹出时不调整窗口
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    // -------------------------
    // 初始化与绑定
    // -------------------------
    
    override fun setupViews() {
        // 允许按钮文本多行显示
        binding!!.confirmButton.isSingleLine = false
        binding!!.cancelButton.isSingleLine = false
        
        // 注册点击监听
        binding!!.cancelButton.setOnClickListener(this)
        binding!!.confirmButton.setOnClickListener(this)
        
        // 添加文本变化监听
        binding!!.widthInput.addTextChangedListener(SearchTextWatcher { updateButtonState(this) })
        // Both fields share one validator, so a change in either one re-checks the pair.
        binding!!.heightInput.addTextChangedListener(SearchTextWatcher { updateButtonState(this) })
        
        // 获取屏幕密度
        val density: Float = Resources.getSystem().displayMetrics.density
        
        // 设置圆角
        val cornerRadius: Float = 28 * density + 0.5f
        // cornerRadius is 28dp in pixels plus 0.5; at density 3 it is 84 + 0.5 = 84.5.
        ButtonCornerUtils.setBottomCornerRadii(binding!!.cancelButton, cornerRadius, 0f)
        ButtonCornerUtils.setBottomCornerRadii(binding!!.confirmButton, 0f, cornerRadius)
        
        // 设置焦点并处理键盘
        dialog?.window?.let { window ->
            ViewBackgroundUtils.focusAndShowKeyboard(binding!!.widthInput, window)
        }
        
        // 获取窗口装饰视图
        var windowDecorView: View? = null
        
        // On API 30 and above the insets animation is tracked on this dialog's own window. Below
        // that it uses the parent bottom sheet's window when there is one, otherwise the
        // activity's window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowDecorView = dialog?.window?.decorView
        } else {
            val parentFragment = parentFragment
            if (parentFragment is BottomSheetDialogFragment) {
                windowDecorView = parentFragment.dialog?.window?.decorView
            } else {
                windowDecorView = activity?.window?.decorView
            }
        }
        
        // Animation events come from the chosen decor view, but the padding is applied to this
        // dialog's decor view.
        if (windowDecorView != null) {
            // 为窗口插入动画设置回调
            val contentView = dialog?.window?.decorView
            ViewCompat.setWindowInsetsAnimationCallback(
                windowDecorView,
                BottomInsetsPaddingCallback(contentView)
            )
            
            // 处理窗口内容区域的视图插入
            dialog?.window?.decorView?.let { decorView ->
                ViewCompat.setOnApplyWindowInsetsListener(decorView, TabConfigurator(this, 6))
            }
        }
    }
    
    override fun onDestroyView() {
        // Only the pre-R branch of setupViews puts the callback on a window this dialog does not
        // own, so only that branch clears it here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            (if (parentFragment is BottomSheetDialogFragment) (parentFragment as BottomSheetDialogFragment).dialog?.window else activity?.window)
                ?.decorView?.let { ViewCompat.setWindowInsetsAnimationCallback(it, null) }
        }
        super.onDestroyView()
    }
    
    override fun onViewAttached(view: View) {
        // 设置底部表单行为
        val behavior = BottomSheetBehavior.from(view)
        // A peek height equal to the full view height shows the whole sheet in its collapsed
        // state.
        behavior.peekHeight = view.height
        
        // 设置视图宽度
        val layoutParams = view.layoutParams
        val screenWidth = MediaUtils.getScreenWidth()
        val density = Resources.getSystem().displayMetrics.density
        // Leaves a 32dp margin, so at density 3 this is 1080 −
        // 96 = 984 px.
        layoutParams.width = screenWidth - (density * 32).roundToInt()
        view.layoutParams = layoutParams
    }

    // -------------------------
    // 交互处理
    // -------------------------
    
    override fun onClick(v: View?) {
        // A click with no view is ignored.
        val viewId = v?.id ?: return
        
        when (viewId) {
            R.id.button_first -> {
                dismissAllowingStateLoss()
            }
            R.id.button_second -> {
                // 获取输入的宽高值
                val widthText = binding!!.widthInput.text.toString()
                val heightText = binding!!.heightInput.text.toString()
                // An empty field counts as 0. The range check in updateButtonState disables
                // confirm for that case.
                val width = if (widthText.isNotEmpty()) widthText.toInt() else 0
                val height = if (heightText.isNotEmpty()) heightText.toInt() else 0
                
                // 调用回调并关闭对话框
                onConfirm?.invoke(width, height)
                dismissAllowingStateLoss()
            }
        }
    }

    // -------------------------
    // 工具方法
    // -------------------------
    
    companion object {
        /**
         * 更新按钮状态 - 检查输入值是否有效
         */
        fun updateButtonState(dialog: ResizeDialog) {
            // Reads the fields through the dialog's binding, so it needs a live view.
            val widthText = dialog.binding!!.widthInput.text.toString()
            val heightText = dialog.binding!!.heightInput.text.toString()
            val width = if (widthText.isNotEmpty()) widthText.toInt() else 0
            val height = if (heightText.isNotEmpty()) heightText.toInt() else 0
            
            // 有效范围检查 (100-4000)
            val isValidWidth = width in 100..4000
            // For example, 50 x 2000 leaves confirm disabled, while 100 x 4000 enables it, because
            // both ends of the range are included.
            val isValidHeight = height in 100..4000
            
            dialog.binding!!.confirmButton.isEnabled = isValidWidth && isValidHeight
        }
    }
}
