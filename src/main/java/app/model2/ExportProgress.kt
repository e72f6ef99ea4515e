package app.model2

/** An export is under way; progress is the share done, 0 to 100. */
data class ExportProgress(
    @JvmField val progress: Int,
) : AlbumEvent()
