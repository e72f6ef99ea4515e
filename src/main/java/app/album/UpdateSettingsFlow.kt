package app.album

import app.media3.EntryUpdate
import app.settings2.SettingsViewModel
import app.settings.CropMode
import app.settings.LockSettings
import kotlinx.coroutines.flow.FlowCollector

/**
 * First lock setup: lock type, password, biometric unlock, question and answer in one update; emits the saved settings.
 */
class UpdateSettingsFlow(private val viewModel: SettingsViewModel, private val lockType: CropMode, private val password: String, private val enableBiometric: Boolean, private val question: String, private val answer: String) :
    suspend (FlowCollector<LockSettings>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<LockSettings>) {
        collector.emit(viewModel.userConfigRepository.lockerGalleryConfig.updateData(EntryUpdate(lockType, password, enableBiometric, question, answer)))
    }
}
