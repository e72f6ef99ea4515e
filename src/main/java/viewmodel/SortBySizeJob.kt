package viewmodel

import app.viewmodel.SettingsViewModel

/**
 * Photos-tab "add to album" entry, sent to the page that shows the selection.
 */
class SortBySizeJob(private val viewModel: SettingsViewModel) {
    suspend operator fun invoke() {
        viewModel.addToAlbumFlow.emit(Unit)
    }
}
