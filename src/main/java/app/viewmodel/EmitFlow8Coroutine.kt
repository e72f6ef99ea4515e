/*
 * Emits Unit on eventFlow8; with no collector, the event is dropped because there is no replay.
 */
package app.viewmodel

internal suspend fun SettingsViewModel.emitEventFlow8() {
    this.eventFlow8.emit(Unit)
}
