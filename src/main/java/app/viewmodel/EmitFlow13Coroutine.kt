/*
 * Emits Unit on eventFlow13; with no collector, the event is dropped because there is no replay.
 */
package app.viewmodel

internal suspend fun SettingsViewModel.emitEventFlow13() {
    this.eventFlow13.emit(Unit)
}
