package viewmodel

import app.viewmodel.SettingsViewModel

/**
 * Photos-tab "move" entry: the photos page asks for write access to the selection, then opens the
 * move sheet.
 */
class SortByDateJob(private val viewModel: SettingsViewModel) {
    suspend operator fun invoke() {
        viewModel.eventFlow8.emit(Unit)
    }
}
