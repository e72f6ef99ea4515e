package viewmodel

import app.viewmodel.SettingsViewModel

/**
 * Photos-tab PDF entry: the photos page opens the PDF maker with the selection.
 */
class GroupByDayJob(private val viewModel: SettingsViewModel) {
    suspend operator fun invoke() {
        viewModel.idleFlow.emit(Unit)
    }
}
