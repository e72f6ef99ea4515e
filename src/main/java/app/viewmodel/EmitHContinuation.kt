package app.viewmodel

/** 向 eventFlow12 发送一个事件 */
internal suspend fun SettingsViewModel.emitEventFlow12(value: Boolean) {
    // Runs in the caller's coroutine, so emit may suspend until accepted.
    eventFlow12.emit(value)
}
