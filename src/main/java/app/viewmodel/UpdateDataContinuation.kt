package app.viewmodel

/** 把关键字写入搜索历史 */
internal suspend fun SettingsViewModel.updateSearchHistory(keyword: String) {
    configRepository.searchHistory.updateData { prefs ->
        val trimmed = keyword.trim()
        // Blank or whitespace-only keywords leave the stored preferences unchanged.
        if (trimmed.isEmpty()) return@updateData prefs
        val history = prefs[SettingsViewModel.KEY_SEARCH_HISTORY] ?: emptySet()
        val newSet = history.toMutableSet()
        // Stored entries that are prefixes of the new keyword are dropped, so "ca" gives way to
        // "cat".
        newSet.removeAll(history.filter { h -> trimmed.startsWith(h) })
        newSet.add(trimmed)
        prefs.toMutablePreferences().also { p ->
            p[SettingsViewModel.KEY_SEARCH_HISTORY] = newSet
        }
    }
}
