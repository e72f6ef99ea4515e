package callback

/** Listener of the slideshow renderer's recording: its owner activity and the finished video path. */
interface EventCallback {
    val owner: Any?

    fun loadSlideshow(path: String?)
}
