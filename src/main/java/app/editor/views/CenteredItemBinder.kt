/*
 * Click callback for a toolbar list: it passes the item to the MenuAnimator and then scrolls the
 * owner's RecyclerView so the tapped view sits centred, shifted left by a 10dp margin.
 */
package app.editor.views

import android.content.res.Resources
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.editor.MenuAnimator
import kotlin.math.roundToInt

class CenteredItemBinder(
    private val onSelect: MenuAnimator,
    private val owner: ToolbarPopup
) : (View, Int, Int) -> Unit {
    override fun invoke(view: View, item: Int, position: Int) {
        onSelect.invoke(item)
        
        // binding.root must be a RecyclerView or the cast throws. Example: a list 1080 px wide and
        // an item 200 px wide give 540 - 100 = 440.
        val centeredOffset = (owner.binding.root as RecyclerView).width / 2 - view.width / 2
        // 10dp converted to pixels
        val marginPx = Resources.getSystem().displayMetrics.density * 10
        val number = marginPx.roundToInt()
        // Density 3 gives 30, so the offset becomes 410.
        val offset = centeredOffset - number

        val layoutManager = (owner.binding.root as RecyclerView).layoutManager
        // Any other layout manager makes the cast null, and then no scroll happens.
        val manager = layoutManager as? LinearLayoutManager
        manager?.scrollToPositionWithOffset(position, offset)
    }
}
