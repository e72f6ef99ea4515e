package app.colorflow

import app.media3.UpdateCanvasSizeSuspend

class VisibilityUpdater(private val owner:ColorRepo, private val width:Int, private val height:Int) {
    /**
     * Suspends until the width and height write finishes, and emits nothing.
     */
    suspend operator fun invoke() {
        owner.dataStores.customCanvasSize.updateData(
            UpdateCanvasSizeSuspend(
                width, height
            )
        )
    }
}
