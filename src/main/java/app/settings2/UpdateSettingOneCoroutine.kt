/*
 * Suspending action that passes SetFlagValue(enabled) to the view model's user-settings
 * updateData.
 */
package app.settings2

import app.media3.SetFlagValue

class UpdateSettingOneCoroutine(
    private val viewModel: SettingsViewModel,
    private val enabled: Boolean,
) {

    suspend operator fun invoke() {
        viewModel.userConfigRepository.userSettings.updateData(SetFlagValue(enabled))
    }
}
