package app.model2

/** A running export's progress, 0 to 100, between LoadingState and its result. */
class ExportProgress(percent: Int) : AlbumEvent() {
    @JvmField
    val progress: Int = percent

    override fun toString(): String = "Progress(progress=$progress)"
}
