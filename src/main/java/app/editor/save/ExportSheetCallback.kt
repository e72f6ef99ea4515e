package app.editor.save

/**
 * Runs once the export preview has drawn its snapshot: the sheet counts as ready, and a save that
 * waited for it starts.
 */
class ExportSheetCallback(private val fragment: ExportSheetFragment) : () -> Unit {
    override fun invoke() {
        fragment.isViewReady = true
        ExportSheetFragment.onSaveViewReady(fragment)
    }
}
