package app.editor

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * The filter list's horizontal layout manager (named by layout_photo_filter). getSnappingPosition
 * is the adapter position of the child whose centre is nearest the list's centre, or -1 with no
 * children.
 */
class SnapLayoutManager : LinearLayoutManager {
    constructor(context: Context) : super(context, HORIZONTAL, false)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes) {
        orientation = HORIZONTAL
    }

    fun getSnappingPosition(): Int {
        val centre = (paddingLeft + width - paddingRight) / 2
        var best = -1
        var bestDistance = Int.MAX_VALUE
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val distance = Math.abs((getDecoratedLeft(child) + getDecoratedRight(child)) / 2 - centre)
            if (distance < bestDistance) {
                bestDistance = distance
                best = getPosition(child)
            }
        }
        return best
    }
}
