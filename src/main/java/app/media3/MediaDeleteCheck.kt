package app.media3

import app.model2.FileEntry
import kotlinx.coroutines.flow.FlowCollector

internal class MediaDeleteCheck(
    private val owner: MediaRepository,
    private val name: String,
    private val items: ArrayList<FileEntry>,
) {
    /**
     * Emits true when at least one of the items' vault file names has a deleted record under name.
     */
    suspend operator fun FlowCollector<Boolean>.invoke() {
        val dao = owner.database.fileDeleteDao()
        emit(
            dao.countDeletedByNames(name, items.map { it.vaultFileName }) > 0
        )
    }
}
