package app.viewmodel

/** 向 eventFlow10 发送一个整数 */
internal suspend fun SettingsViewModel.emitEventFlow10(pValue: Int) {
    // Runs in the caller's coroutine, so emit may suspend until accepted.
    eventFlow10.emit(pValue)
}
