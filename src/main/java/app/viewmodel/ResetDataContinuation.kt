package app.viewmodel

import app.media3.buildUnchanged

/** 清空搜索历史 */
internal suspend fun SettingsViewModel.resetSearchHistory() {
    // Empties the history list, and updateSearchHistory then starts again from an empty list.
    configRepository.searchHistory.updateData { it.buildUnchanged() }
}
