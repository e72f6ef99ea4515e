/*
 * Emits Unit on eventFlow11; with no collector, the event is dropped because there is no replay.
 */
package app.viewmodel

internal suspend fun SettingsViewModel.emitEventFlow11() {
    this.eventFlow11.emit(Unit)
}
