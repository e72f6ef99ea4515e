package app.viewmodel

/** 向 eventFlow9 发送一个事件 */
internal suspend fun SettingsViewModel.emitEventFlow9(value: app.model2.FileEntry) {
    // Runs in the caller's coroutine, so emit may suspend until accepted.
    eventFlow9.emit(value)
}
