package app.album

import app.media3.LabelUpdate
import app.settings.CropMode
import app.settings.LockSettings
import kotlinx.coroutines.flow.FlowCollector

/**
 * Sets the lock type and the password (kept as its one-way hash); emits the saved settings.
 */
class UpdateValueFlow(private val viewModel: ConfigViewModel, private val lockType: CropMode, private val password: String) :
    suspend (FlowCollector<LockSettings>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<LockSettings>) {
        collector.emit(viewModel.configRepository.lockerGalleryConfig.updateData(LabelUpdate(lockType, password)))
    }
}
