package app.viewmodel

/** 向 eventFlow2 发送一个事件 */
internal suspend fun SettingsViewModel.emitEventFlow2(value: Boolean) {
    // Runs in the caller's coroutine, so emit may suspend until accepted.
    eventFlow2.emit(value)
}
