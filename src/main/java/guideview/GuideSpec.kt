package guideview

import android.view.View

/**
 * How one guide overlay looks: the target view and its texts; sizes are in sp (text) and dp
 * (padding, highlight radius); dimAlpha is the opacity of the cover around the highlight.
 */
class GuideSpec(
    val view: View,
    val title: String?,
    val text: String,
) {
    var outsideTouchable = false
    var textSize = 16
    var horizontalPadding = 12
    var verticalPadding = 12
    var showIndicator = false
    var highlightRadius = 0
    var dimAlpha = 0.9f
}
