package app.album

import app.settings2.SettingsViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Checks the typed [answer] against the stored security answer; emits whether it matches.
 */
class FetchConfigFlow(private val viewModel: SettingsViewModel, private val answer: String) :
    suspend (FlowCollector<Boolean>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Boolean>) {
        collector.emit(viewModel.userConfigRepository.getPrivateAlbum(answer))
    }
}
