package viewmodel

import app.viewmodel.SettingsViewModel

/**
 * Photos-tab "add to favorites" entry (2131951769, the viewer's add-to-favourites title), sent to the page that shows
 * the selection.
 */
class SortBySizeJob(private val viewModel: SettingsViewModel) {
    suspend operator fun invoke() {
        viewModel.addToFavoritesFlow.emit(Unit)
    }
}
