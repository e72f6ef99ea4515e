/*
 * Builds and positions a modal drop-down menu for an anchor view, with items fed through
 * EditorMenuAdapter. Every row is measured off-screen to size the window: at least 180dp wide, and
 * at most half the screen tall. The window is centered on the anchor, pulled back inside the
 * screen edges with an 8dp margin, and moved above the anchor when there is too little room below.
 * Clicks go to PopupItemClickListener, which gets this menu and the window; nothing here calls
 * show().
 */
package app.editor3

import android.content.res.Resources
import android.graphics.Rect
import android.util.Size
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.ListPopupWindow
import app.async.MediaUtils
import app.editor.adapter.EditorMenuAdapter
import app.editor.callbacks.EditorActionHandler
import app.model2.EditorMenuItem
import com.google.android.material.R
import com.brivinor.photoeditor.ui.editor.ImageEditorActivity
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

// dp 转 px，仅支持 Int 与 Float
private inline fun <reified T : Number> Int.dp(): T {
    // Density comes from the system resources. The added 0.5 makes the Int truncation round to
    // nearest: 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5. The Float result keeps the extra
    // 0.5.
    val px = Resources.getSystem().displayMetrics.density * this + 0.5f
    return when (T::class) {
        Int::class -> px.toInt() as T
        Float::class -> px as T
        else -> throw IllegalStateException("Type not support.")
    }
}

class EditorPopupMenu(
    activity: ImageEditorActivity,
    val anchorView: View,
    val items: ArrayList<EditorMenuItem>,
    val callback: EditorActionHandler
) {
    val popupWindow: ListPopupWindow = createPopupWindow(activity)

    /**
     * 创建 ListPopupWindow：设置数据、计算尺寸与弹出位置
     */
    private fun createPopupWindow(activity: ImageEditorActivity): ListPopupWindow {
        // Captured before apply because inside that block the bare name anchorView resolves to the
        // window's own, still unset, anchor property.
        val anchor: View = anchorView
        return ListPopupWindow(activity, null, R.attr.listPopupWindowStyle).apply {
            val popupAdapter = EditorMenuAdapter(activity, items)
            setAdapter(popupAdapter)

            // 宽高计算函数
            fun measureContentSize(): Size {
                val parent = FrameLayout(popupAdapter.context)
                val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

                var maxWidth = 0
                var totalHeight = 0
                var cachedView: View? = null
                var lastViewType = -1

                // A cached view is reused only while consecutive rows share a view type, so the
                // adapter never gets another type's view to recycle. UNSPECIFIED specs let each
                // row report its natural size, and an empty adapter yields 0 x 0.
                for (position in 0 until popupAdapter.count) {
                    val type = popupAdapter.getItemViewType(position)
                    if (type != lastViewType) {
                        cachedView = null
                        lastViewType = type
                    }
                    cachedView = popupAdapter.getView(position, cachedView, parent)
                    cachedView.measure(widthSpec, heightSpec)

                    val w = cachedView.measuredWidth
                    val h = cachedView.measuredHeight
                    totalHeight += h
                    if (w > maxWidth) maxWidth = w
                }

                return Size(maxWidth, totalHeight)
            }

            val contentSize = measureContentSize()
            val minWidth = 180.dp<Int>() // min width 180dp
            val maxHeight = MediaUtils.getScreenHeight() / 2

            width = max(minWidth, contentSize.width)
            height = min(maxHeight, 16.dp<Int>() + contentSize.height)

            this.anchorView = anchor
            isModal = true

            // 弹出位置计算
            val anchorRect = Rect()
            anchor.getGlobalVisibleRect(anchorRect)

            val screenHeight = MediaUtils.getScreenHeight()
            val spaceBelow = screenHeight - anchorRect.bottom

            // A 100px anchor and a 360px popup give 50 - 180 = -130. At anchorRect.left 40 the
            // left edge would be -90, so the next check moves it to 8dp from the screen edge. The
            // right-edge check runs second and wins when both apply.
            var horizontalOffset = anchor.width / 2 - width / 2

            // 修正左侧出界
            if (anchorRect.left + horizontalOffset < 0) {
                horizontalOffset = -anchorRect.left + 8.dp<Int>() // 左侧留出间距
            }
            // 修正右侧出界
            if (anchorRect.left + horizontalOffset + width > MediaUtils.getScreenWidth()) {
                horizontalOffset = MediaUtils.getScreenWidth() - width - anchorRect.left - 8.dp<Int>()
            }

            this.horizontalOffset = horizontalOffset

            // spaceBelow uses the anchor's visible bottom in screen coordinates. If it is smaller
            // than the window height, subtracting anchor height plus window height places the
            // window above the anchor.
            this.verticalOffset = if (spaceBelow < height) {
                -(anchor.height + height)
            } else {
                0
            }

            // 点击事件
            setOnItemClickListener(PopupItemClickListener(this@EditorPopupMenu, this))
        }
    }

}
