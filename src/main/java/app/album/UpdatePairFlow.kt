package app.album

import app.media3.setEntryValue
import app.settings2.SettingsViewModel
import app.settings.LockSettings
import kotlinx.coroutines.flow.FlowCollector

/**
 * Replaces the security question and answer (the answer kept as its one-way hash); emits the saved settings.
 */
class UpdatePairFlow(private val viewModel: SettingsViewModel, private val question: String, private val answer: String) :
    suspend (FlowCollector<LockSettings>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<LockSettings>) {
        collector.emit(viewModel.userConfigRepository.lockerGalleryConfig.updateData { it.setEntryValue(question, answer) })
    }
}
