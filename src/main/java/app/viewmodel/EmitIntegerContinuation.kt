package app.viewmodel

/** 向 eventFlow4 发送一个整数 */
internal suspend fun SettingsViewModel.emitEventFlow4(pValue: Int) {
    // Runs in the caller's coroutine, so emit may suspend until accepted.
    eventFlow4.emit(pValue)
}
