package viewmodel

import app.viewmodel.SettingsViewModel

/**
 * Photos-tab "copy" entry: the photos page opens the copy-to-album sheet for the selection.
 */
class SortByNameJob(private val viewModel: SettingsViewModel) {
    suspend operator fun invoke() {
        viewModel.emitFlow.emit(Unit)
    }
}
