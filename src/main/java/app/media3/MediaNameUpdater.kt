package app.media3

import androidx.room.util.performSuspending
import app.editor.render.DispatchingLambda
import app.model2.FileEntry
import kotlinx.coroutines.flow.FlowCollector

internal class MediaNameUpdater(
    private val original: FileEntry,
    private val owner: MediaRepository,
    private val newName: String,
) {
    suspend operator fun FlowCollector<FileEntry>.invoke() {
        // An entry with no vault file name completes without emitting anything.
        val name = original.sourcePrivateName ?: return
        val dao = owner.database.fileDeleteDao()
        // Runs the rename as a write inside a transaction.
        val result = (performSuspending(
            dao.database,
            false,
            true,
            DispatchingLambda(8, newName, name)
        ) as Number).toInt()
        // A result of zero or less throws IllegalStateException before anything is emitted; the
        // emitted copy changes only the real name.
        check(result > 0) { "Update private media name error." }
        emit(
            original.copy(
                name = newName,
            )
        )
    }
}
