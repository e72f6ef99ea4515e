/*
 * Suspending action that passes FlagsUpdater(sortType) to the view model's user-settings
 * updateData, applying the chosen sort type.
 */
package app.settings2

import app.media3.FlagsUpdater
import app.settings.SortType

class UpdateWithValueCoroutine(
    private val viewModel: SettingsViewModel,
    private val sortType: SortType,
) {

    suspend operator fun invoke() {
        viewModel.userConfigRepository.userSettings.updateData(FlagsUpdater(sortType))
    }
}
