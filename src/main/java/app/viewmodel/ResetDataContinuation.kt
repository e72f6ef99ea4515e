package app.viewmodel

/** 清空搜索历史 */
internal suspend fun SettingsViewModel.resetSearchHistory() {
    // Removes the key, and updateSearchHistory then starts again from an empty set.
    configRepository.searchHistory.updateData { prefs ->
        prefs.toMutablePreferences().also { p ->
            p.remove(SettingsViewModel.KEY_SEARCH_HISTORY)
        }
    }
}
