package app.album

import app.media3.TitleUpdate
import app.settings.LockSettings
import kotlinx.coroutines.flow.FlowCollector

/**
 * Replaces the password (kept as its one-way hash); emits the saved settings.
 */
class UpdateStringFlow(private val viewModel: ConfigViewModel, private val password: String) :
    suspend (FlowCollector<LockSettings>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<LockSettings>) {
        collector.emit(viewModel.configRepository.lockerGalleryConfig.updateData(TitleUpdate(password)))
    }
}
