package app.viewmodel

/** 向 eventFlow5 发送一个事件 */
internal suspend fun SettingsViewModel.emitEventFlow5(value: Boolean) {
    // Runs in the caller's coroutine, so emit may suspend until accepted.
    eventFlow5.emit(value)
}
