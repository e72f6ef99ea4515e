package viewmodel

import app.viewmodel.SettingsViewModel

/**
 * Photos-tab GIF entry: the photos page opens the GIF maker with the selection.
 */
class GroupByMonthJob(private val viewModel: SettingsViewModel) {
    suspend operator fun invoke() {
        viewModel.collectFlow.emit(Unit)
    }
}
