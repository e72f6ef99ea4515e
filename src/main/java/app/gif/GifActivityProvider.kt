/*
 * Implements a no-argument function returning Any, so one class can stand behind several lazy
 * values and callbacks of MakeGifActivity. The provide code fixed at construction picks the branch
 * again on every invoke, and nothing is cached between calls.
 */
package app.gif

import app.editor.adapter.EditMenuAdapter
import app.editor.save.CallbackDispatcher
import android.content.res.Resources
import com.brivinor.photoeditor.ui.gif.MakeGifActivity
import kotlin.math.roundToInt

/**
 * 按 provide 返回 MakeGifActivity 所需的结果：
 * 0: 创建编辑菜单适配器
 * 1、2: 刷新 gifView
 * 3: 清空 gifSession 后刷新 gifView
 * 其他: 清空 imageSelection 后刷新 gifView
 */
class GifActivityProvider(private val activity: MakeGifActivity, private val provide: Int) : () -> Any {
    override fun invoke(): Any {
        return when (provide) {
            0 -> {
                val listener = CallbackDispatcher(1, this.activity, MakeGifActivity::class.java, "onEditMenuClick", "onEditMenuClick(I)V", 0, 3)
                // 12dp 换算为像素后取整
                val padding = (Resources.getSystem().displayMetrics.density * 12).roundToInt()
                // On a screen with density 2.75 the padding is 12 × 2.75 = 33 pixels; the adapter
                // gets it together with the dispatcher that forwards menu clicks to
                // onEditMenuClick.
                EditMenuAdapter(this.activity, listener, padding)
            }
            1 -> this.activity.binding.gifView.refresh()
            2 -> this.activity.binding.gifView.refresh()
            3 -> {
                this.activity.gifSession = null;
                this.activity.binding.gifView.refresh()
            }
            else -> {
                // The code clears photosPanel here, the field GifBitmapsAppender reads in append
                // mode, and then refreshes the view.
                this.activity.photosPanel = null;
                this.activity.binding.gifView.refresh()
            }
        }
    }
}
