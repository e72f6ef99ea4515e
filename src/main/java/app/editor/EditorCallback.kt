/*
 * Routes one callback by its kind: kind 0 takes an Int list position, refreshes that item and
 * scrolls the panel to it, while any other kind takes a PhotoAdjustmentData, reports its
 * normalized intensity to the GL view and redraws.
 */
package app.editor

import app.binding.RulerBinding
import app.model2.PhotoAdjustmentData

class EditorCallback(private val panel: FilterPanel, private val kind: Int) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // Any kind other than 0 takes the adjustment branch, e.g. intensity 75 with bounds 50..150
        // reports progress 0.25.
        when (kind) {
            0 -> with(panel) {
                ignoreScroll = true
                // The position is stored first because both following calls read it back from
                // pendingPosition.
                pendingPosition = p1 as Int
                getAdapter().notifyItemChanged(pendingPosition)
                scrollToPosition(pendingPosition)
            }

            else -> {
                // Normalize the intensity into the 0..1 range of its bounds.
                val progress = ((p1 as PhotoAdjustmentData).intensity - p1.minValue) /
                        (p1.maxValue - p1.minValue)
                (panel.binding as RulerBinding).glView.progressListener?.onProgress(
                    progress,
                    p1.filterMode
                )
                (panel.binding as RulerBinding).glView.requestRender()
            }
        }
    }
}
