package app.editor.panel

/** Told the brush size the mosaic size slider is set to, 0..1. */
interface MosaicSizeProgressListener {
    fun onMosaicSizeProgress(progress: Float)
}
