package app.model2

/** The grid row of one media file. */
data class FileMediaItem(val fileEntry: FileEntry) : MediaItem2 {
    override val viewType: Int
        get() = 2
}
