package viewmodel

import app.viewmodel.SettingsViewModel

/**
 * "Export as ZIP" entry: the photos page asks where to write the zip of the selection.
 */
class ExportZipJob(private val viewModel: SettingsViewModel) {
    suspend operator fun invoke() {
        viewModel.keyFlow.emit(Unit)
    }
}
