package app.editor.menu

import com.brivinor.photoeditor.ui.pdf.PDFPreviewActivity

/**
 * Runs when a press animation ends. Kind 4: a PDF page was let go; the rows a drag or swipe moved
 * (currentPosition to pageIndex) are rebound, so their "n/N" labels follow the new order.
 */
class AnimationEndAction(private val isPressed: Boolean, private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        if (isPressed) return
        val adapter = (target as PDFPreviewActivity).adapter
        if (adapter.currentPosition >= 0 && adapter.pageIndex >= adapter.currentPosition) {
            adapter.notifyItemRangeChanged(adapter.currentPosition, adapter.pageIndex - adapter.currentPosition + 1)
        }
        adapter.currentPosition = -1
        adapter.pageIndex = -1
    }
}
