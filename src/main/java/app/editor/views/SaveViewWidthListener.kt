/*
 * On each frame, resizes an EditorSaveView between originWidth and startWidth and trims doneRect
 * to the part right of width times rate.
 */
package app.editor.views

import android.animation.ValueAnimator
import com.brivinor.photoeditor.view.EditorSaveView

/**
 * 保存View的宽度变化监听
 */
class SaveViewWidthListener(
    private val startWidth: Int,
    private val saveView: EditorSaveView
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // 2、宽度变化动画
        val rate = animation.animatedValue as Float
        // Rate 0 gives originWidth and rate 1 gives startWidth; with startWidth 300, originWidth
        // 500 and rate 0.5 the result is 400.
        val newWidth = startWidth + ((1 - rate) * (saveView.originWidth - startWidth)).toInt()
        saveView.layoutParams.width = newWidth
        saveView.requestLayout()
        // 2.2、完成背景动画
        saveView.doneRect.set(saveView.width * rate, 0f, saveView.width.toFloat(), saveView.height.toFloat())
        saveView.invalidate()
    }
}
