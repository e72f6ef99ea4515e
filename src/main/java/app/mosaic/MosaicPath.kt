package app.mosaic

import android.graphics.Paint
import android.graphics.Path

/**
 * One recorded mosaic stroke: its path in mosaic-bitmap pixels and a copy of the paint it was drawn
 * with, replayed when the mosaic bitmap is replaced.
 */
data class MosaicPath(val path: Path, val paint: Paint)
