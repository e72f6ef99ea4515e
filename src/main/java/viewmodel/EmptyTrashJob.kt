package viewmodel

import app.viewmodel.SettingsViewModel

/**
 * Photos-tab delete item (bottom menu id 5), sent to the page that shows the selection.
 */
class EmptyTrashJob(private val viewModel: SettingsViewModel) {
    suspend operator fun invoke() {
        viewModel.deleteFlow.emit(Unit)
    }
}
