/*
 * Runs the album operation selected by type on the sheet's current file entries; type 0 exports
 * them to the path, and any other type deletes them from it.
 */
package app.mediadetails

class AlbumLoadAction(
    val self: FolderPickerSheet, private val path: String, private val type: Int) :
    () -> Unit {
    override fun invoke() {
        val entries = self.fileEntries
        // Nothing happens when the sheet holds no entries.
        entries?.let {
            when (type) {
                0 -> {
                    val viewModel = self.viewModel
                    // The sheet's mode flag becomes the isMove argument, choosing between moving
                    // and copying.
                    val isMove = self.mode
                    viewModel.exportFilesToAlbum(isMove, entries, path)
                }
                else -> {
                    self.viewModel.deleteFilesFromAlbum(path, entries)
                }
            }
        }
    }
}
