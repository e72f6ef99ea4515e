package app.viewmodel

/** 向 eventFlow1 发送一个事件 */
internal suspend fun SettingsViewModel.emitEventFlow1(value: Boolean) {
    // Runs in the caller's coroutine, so emit may suspend until accepted.
    eventFlow1.emit(value)
}
