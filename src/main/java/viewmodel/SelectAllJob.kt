package viewmodel

import app.viewmodel.SettingsViewModel

/**
 * Photos-tab share item (bottom menu id 1), sent to the page that shows the selection.
 */
class SelectAllJob(private val viewModel: SettingsViewModel) {
    suspend operator fun invoke() {
        viewModel.shareFlow.emit(Unit)
    }
}
