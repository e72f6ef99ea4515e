package app.media3

import app.settings.CustomCanvasSizes
import app.settings.CanvasSize

class UpdateCanvasSizeSuspend(
    private val width: Int,
    private val height: Int,
) : suspend (CustomCanvasSizes) -> CustomCanvasSizes {

    override suspend fun invoke(canvasSizes: CustomCanvasSizes): CustomCanvasSizes {
        val found = canvasSizes.customCanvasSizeList.toMutableList()
        // Two sizes match only when both width and height are equal.
        val index = found.indexOfFirst { it.width == width && it.height == height }
        // An existing size is moved to the end of the list.
        if (index != -1) {
            return canvasSizes.toBuilder()
                .removeCustomCanvasSize(index)
                .addCustomCanvasSize(
                    CanvasSize.newBuilder()
                        .setWidth(width)
                        .setHeight(height)
                        .build()
                ).build()
        }
        // A full list drops its first (oldest) entry before the new size is added.
        return canvasSizes.toBuilder().apply {
            // With 10 sizes, index 0 is removed and the new size is added at the end, so the list
            // stays at 10.
            if (found.size >= 10) {
                removeCustomCanvasSize(0)
            }
        }.addCustomCanvasSize(
            CanvasSize.newBuilder()
                .setWidth(width)
                .setHeight(height)
                .build()
        ).build()
    }
}
