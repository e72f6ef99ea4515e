/*
 * Emits Unit on eventFlow7; with no collector, the event is dropped because there is no replay.
 */
package app.viewmodel

internal suspend fun SettingsViewModel.emitEventFlow7() {
    this.eventFlow7.emit(Unit)
}
