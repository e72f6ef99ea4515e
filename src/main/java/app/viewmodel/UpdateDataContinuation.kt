package app.viewmodel

import app.media3.addHistoryText

/** 把关键字写入搜索历史 */
internal suspend fun SettingsViewModel.updateSearchHistory(keyword: String) {
    configRepository.searchHistory.updateData { prefs ->
        val trimmed = keyword.trim()
        // Blank or whitespace-only keywords leave the stored preferences unchanged.
        if (trimmed.isEmpty()) return@updateData prefs
        // The keyword goes to the front; an earlier copy is dropped and at most 20 are kept.
        prefs.addHistoryText(trimmed)
    }
}
