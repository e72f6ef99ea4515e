package app.media3

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PermissionCheckFlow(private val repo: MediaRepository) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Emits the result of loadTrash for the localized context once per collection.
        val t = repo.loadTrash(repo.localizedContext)
        collector.emit(t)
    }
}
