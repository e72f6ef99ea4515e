package app.colorflow

import app.design.ColorConfigViewModel
import app.media3.UpdateCanvasSizeSuspend

/**
 * Suspending callable that writes width and height into the owner's custom canvas-size store
 * through UpdateCanvasSizeSuspend, returning only after updateData completes.
 */
class VisibilityUpdater(private val owner: ColorConfigViewModel, private val width:Int, private val height:Int) {
    suspend operator fun invoke() {
        owner.dataStores.customCanvasSize.updateData(
            UpdateCanvasSizeSuspend(
                width, height
            )
        )
    }
}
