/*
 * Writes the given SaveMode into user settings through SettingsUpdater.
 */
package app.editor2

import app.media3.SettingsUpdater
import app.settings.SaveMode

suspend fun EditorViewModel.updateConfig(update: SaveMode) {
    userConfigRepository.userSettings.updateData(SettingsUpdater(update))
}
