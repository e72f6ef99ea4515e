package app.mapper

import app.model2.CanvasSize
import app.settings.CanvasSize as CanvasSizeProto

/** A stored size as a canvas entry of type 0, titled with its pixel size and without an icon. */
fun CanvasSizeProto.toCanvasSize(): CanvasSize = CanvasSize("${width}x$height", width, height, 0)
