package app.viewmodel

/** 向 eventFlow3 发送一个事件 */
internal suspend fun SettingsViewModel.emitEventFlow3(value: Boolean) {
    // Runs in the caller's coroutine, so emit may suspend until accepted.
    eventFlow3.emit(value)
}
