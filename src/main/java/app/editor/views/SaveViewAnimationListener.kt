/*
 * Updates an EditorSaveView from a ValueAnimator's Float value. Mode 0 relays out its width, mode
 * 1 grows doneRect and any other mode grows fillRect, both from the left edge.
 */
package app.editor.views

import android.animation.ValueAnimator
import com.brivinor.photoeditor.view.EditorSaveView

/**
 * 保存动画监听
 */
class SaveViewAnimationListener(private val mode: Int, private val saveView: EditorSaveView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {

            0 -> {
                // 1、宽度变化动画
                val width = animation.animatedValue as Float
                // Value 0 gives originWidth and 1 gives destWidth; with destWidth 200, originWidth
                // 400 and value 0.25 the result is 200 + 150 = 350.
                val newWidth = saveView.destWidth + ((1 - width) * (saveView.originWidth - saveView.destWidth)).toInt()
                saveView.layoutParams.width = newWidth
                saveView.requestLayout()
            }

            1 -> {
                // 1.2、保存背景动画
                val rate = animation.animatedValue as Float
                // Rate 0.5 covers the left half of the current width.
                saveView.doneRect.set(0f, 0f, saveView.width * rate, saveView.height.toFloat())
                saveView.invalidate()
            }

            else -> {
                // 1.1、保存背景动画
                val rate = animation.animatedValue as Float
                saveView.fillRect.set(0f, 0f, saveView.width * rate, saveView.height.toFloat())
                saveView.invalidate()
            }
        }
    }
}
