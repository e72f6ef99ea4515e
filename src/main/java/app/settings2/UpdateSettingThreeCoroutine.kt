/*
 * Suspending action that passes EnabledFlagUpdater(enabled) to the view model's user-settings
 * updateData.
 */
package app.settings2

import app.media3.EnabledFlagUpdater

class UpdateSettingThreeCoroutine(
    private val viewModel: SettingsViewModel,
    private val enabled: Boolean,
) {

    suspend operator fun invoke() {
        viewModel.userConfigRepository.userSettings.updateData(EnabledFlagUpdater(enabled))
    }
}
