/*
 * Shows a bottom sheet where the user types a hex color and gets it back as an Int. setupViews
 * fills the field from the arguments, wires both buttons to onClick, rounds their outer corners,
 * focuses the field and installs inset handling. onClick turns the text into a color, passes it to
 * colorCallback and dismisses the sheet. Below API 30, onDestroyView removes the insets animation
 * callback that was placed on another window. onViewAttached sets the sheet's size.
 */
package app.editor.save

import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import app.album3.BottomInsetsPaddingCallback
import app.async.MediaUtils
import app.binding.BottomSheetInputHexColorBinding
import app.editor.views.SearchTextWatcher
import app.export.TabConfigurator
import app.main.BaseBottomSheetFragment
import app.ui.ButtonCornerUtils
import app.ui.ViewBackgroundUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brivinor.photoeditor.R
import kotlin.math.roundToInt

public class HexColorDialogFragment : BaseBottomSheetFragment<BottomSheetInputHexColorBinding>
    (HexColorBindingInflater.INFLATER),
    View.OnClickListener {
    public var fullHeight: Boolean = false

    override fun getTheme(): Int = R.style.BaseBsDialogThemeApp

    /**
     * Draws behind the system bars and stops the window from resizing for the keyboard, leaving
     * bottom spacing to the inset callbacks set in setupViews.
     */
    override fun applyWindowStyle(window: Window) {
        super.applyWindowStyle(window)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    /**
     * The caller sets this before the user confirms. If it is null, confirm only dismisses the
     * sheet.
     */
    public var colorCallback: ((Int) -> Unit)? = null

    override fun setupViews() {
        arguments?.getString("hex_color_string")?.let { hexColorString ->
            binding!!.hexInput.setText(hexColorString)
            // Confirm starts enabled only for 3 or 6 characters, such as "f0a" or "ff00aa". The
            // text is expected without the leading # that onClick adds.
            binding!!.confirmButton.isEnabled =
                hexColorString.length == 6 || hexColorString.length == 3
        }

        binding!!.confirmButton.setSingleLine(false)
        binding!!.cancelButton.setSingleLine(false)

        binding!!.cancelButton.setOnClickListener(this)
        binding!!.confirmButton.setOnClickListener(this)

        // 添加TextWatcher来监听文本变化
        binding!!.hexInput.addTextChangedListener(SearchTextWatcher(this, 1))

        //数字->dp单位
        val marginInDp = (28 * Resources.getSystem().displayMetrics.density + 0.5f)
        // 设置取消按钮（左侧按钮）的圆角：左上和左下为28dp，右上和右下为0dp
        ButtonCornerUtils.setBottomCornerRadii(
            binding!!.cancelButton,
            topLeft = marginInDp,
            topRight = 0f,
            bottomLeft = marginInDp,
            bottomRight = 0f
        )

        // 设置确认按钮（右侧按钮）的圆角：左上和左下为0dp，右上和右下为28dp
        ButtonCornerUtils.setBottomCornerRadii(
            binding!!.confirmButton,
            topLeft = 0f,
            topRight = marginInDp,
            bottomLeft = 0f,
            bottomRight = marginInDp
        )

        //聚焦输入
        dialog?.window?.let {
            ViewBackgroundUtils.focusAndShowKeyboard(
                binding!!.hexInput,
                it
            )
        }

        // Handle window insets
        val targetView = when {
            // From API 30 on, the dialog's own decor view gets the animation callback. On earlier
            // versions, the enclosing sheet's decor view or the activity's decor view gets it.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> dialog?.window?.decorView
            parentFragment is BottomSheetDialogFragment ->
                (parentFragment as BottomSheetDialogFragment).dialog?.window?.decorView
            else -> activity?.window?.decorView
        }

        targetView?.let { insetsTarget ->
            ViewCompat.setWindowInsetsAnimationCallback(
                insetsTarget,
                BottomInsetsPaddingCallback(dialog?.window?.decorView)
            )
            // If the dialog has no window, the insets listener is skipped.
            ViewCompat.setOnApplyWindowInsetsListener(
                dialog?.window?.decorView ?: return@let,
                TabConfigurator(this, 7)
            )
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cancel_button -> {
                dismissAllowingStateLoss()
            }

            R.id.confirm_button -> {
                var colorString = "#${binding!!.hexInput.text?.trim()}"
                // Each digit of a three-digit shorthand is doubled, so "#f0a" becomes "#ff00aa".
                if (colorString.length == 4 && colorString.startsWith("#")) {
                    colorString =
                        "#${colorString[1]}${colorString[1]}${colorString[2]}${colorString[2]}${colorString[3]}${colorString[3]}"
                }
                // Text that parseColor rejects, such as the five digits in "#12345", falls back to
                // white instead of aborting, so the callback still runs.
                val color = try {
                    Color.parseColor(colorString)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Color.WHITE
                }
                colorCallback?.invoke(color)
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onDestroyView() {
        // Only below API 30 was the callback put on a window that outlives this dialog, so only
        // then is it cleared here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            (if (parentFragment is BottomSheetDialogFragment) (parentFragment as BottomSheetDialogFragment).dialog?.window else activity?.window)
                ?.decorView?.let { ViewCompat.setWindowInsetsAnimationCallback(it, null) }
        }
        super.onDestroyView()
    }

    override fun onViewAttached(view: View) {
        val behavior = BottomSheetBehavior.from(view)
        // The peek height equals the measured height, so the sheet opens fully. The width is the
        // screen width minus 32dp, for example 1080 - 96 = 984 px at density 3.
        behavior.peekHeight = view.height
        view.layoutParams = view.layoutParams.apply {
            this.width = MediaUtils.getScreenWidth() -
                (32 * Resources.getSystem().displayMetrics.density).roundToInt()
        }
    }
}
