package app.editor.panel

/** Opens a palette's colour picker; the palette adapter keeps it for its picker entry. */
fun interface LazyPanelProvider {
    operator fun invoke()
}
