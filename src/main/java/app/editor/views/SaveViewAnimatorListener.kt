/*
 * Chains the stages of EditorSaveView's save animation by mode. On end, mode 0 marks the animation
 * ended and calls handleAnimationEnd. Mode 2 rebuilds the children as done text, a divider and
 * content views, measures destWidth and starts a width animator. That animator's mode-1 listener
 * resets animState to 0 on end and calls onAnimEnd. Any mode other than 0, 1 and 2 rebuilds the
 * content views and measures destWidth when its animation starts.
 */
package app.editor.views

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.res.Resources
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import com.brivinor.photoeditor.view.EditorSaveView
import kotlin.math.roundToInt

/**
 * 保存动画状态监听
 */
class SaveViewAnimatorListener(private val mode: Int, private val saveView: EditorSaveView) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        when (mode) {

            0 -> {
                saveView.apply {
                    animationEnded = true
                    handleAnimationEnd()
                }
            }

            1 -> {
                saveView.animState = 0
                saveView.onAnimEnd?.invoke()
            }

            2 -> {
                saveView.apply {
                    removeAllViews()
                    addTextView(doneText)
                    // 添加一个分割线
                    val divider = View(context)
                    divider.setBackgroundColor(dividerColor)
                    // Width is half the stroke width truncated to Int, and height -1 is
                    // MATCH_PARENT, so the divider spans the full row height.
                    val params: ViewGroup.MarginLayoutParams = LinearLayout.LayoutParams((strokeWidth / 2).toInt(), -1)
                    params.marginStart = dpValue<Int>(8)
                    params.marginEnd = dpValue<Int>(8)
                    divider.layoutParams = params
                    addView(divider)
                    addContentViews()
                    destWidth = measureContentWidth()
                    Log.d("EditorSave", "startDoneAnimation destWidth: $destWidth")
                    // 2、保存View宽度动画
                    widthAnimator?.cancel()
                    animState = 3
                    val animator = ValueAnimator.ofFloat(0f, 1f)
                    animator.duration = animDuration
                    animator.interpolator = LinearInterpolator()
                    animator.addUpdateListener(SaveViewWidthListener(destWidth, this))
                    animator.addListener(SaveViewAnimatorListener(1, this))
                    animator.start()
                    widthAnimator = animator
                }
            }
        }
    }

    override fun onAnimationStart(animation: Animator) {
        when (mode) {

            0, 1, 2 -> {}

            else -> {
                // Rebuilding and measuring at start sets destWidth before any update frame of this
                // animation runs.
                saveView.apply {
                    removeAllViews()
                    addContentViews()
                    destWidth = measureContentWidth()
                    Log.d("EditorSave", "startSettingAnimation destWidth: $destWidth")
                }
            }
        }
    }
}

// dp 转像素，返回 Int 或 Float
private inline fun <reified T> dpValue(dp: Int): T {
    // Scales by the system display density, so 8dp at density 2.75 is 22f, which rounds to 22 for
    // Int; any other type throws.
    val px = Resources.getSystem().displayMetrics.density * dp
    return when (T::class) {
        Int::class -> px.roundToInt() as T
        Float::class -> px as T
        else -> throw IllegalStateException("Type not support.")
    }
}
