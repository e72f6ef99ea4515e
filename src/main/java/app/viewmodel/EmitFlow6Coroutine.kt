/*
 * Emits Unit on eventFlow6, the same event that reload sends; with no collector it is dropped.
 */
package app.viewmodel

internal suspend fun SettingsViewModel.emitEventFlow6() {
    this.eventFlow6.emit(Unit)
}
