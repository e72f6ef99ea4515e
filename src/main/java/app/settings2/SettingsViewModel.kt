/*
 * View model for the settings screen. It exposes two data-store flows as StateFlows and launches
 * data-store updates in viewModelScope, so work still running is cancelled when the view model is
 * cleared.
 */
package app.settings2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.media3.AppDataStores
import app.media3.SettingsUpdater
import app.media3.UpdateMessageField
import app.settings.SaveMode
import app.settings.ThemeConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class SettingsViewModel @Inject constructor(
    val userConfigRepository: AppDataStores,
    val context: Context
) : ViewModel() {

    // Convert Flow to StateFlow in the ViewModel
    val configState = userConfigRepository.userSettingsData
        .flowOn(Dispatchers.IO)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Holds null until the first value arrives. WhileSubscribed stops upstream collection once no
     * collectors remain, and flowOn runs the upstream read on the IO dispatcher.
     */
    val dataState = userConfigRepository.lockerGalleryConfig.data
        .flowOn(Dispatchers.IO)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /** Short messages the settings screen shows as toasts. */
    val messageEvent = MutableSharedFlow<String>()

    /**
     * Fire-and-forget: callers get no result, and a failure inside updateData surfaces only in the
     * launched coroutine.
     */
    fun applyFirstUpdate(saveMode: SaveMode) {
        viewModelScope.launch {
            userConfigRepository.userSettings.updateData(SettingsUpdater(saveMode))
        }
    }

    /**
     * Same pattern as applyFirstUpdate, but passes UpdateMessageField built from the theme to
     * updateData.
     */
    fun applySecondUpdate(themeConfig: ThemeConfig) {
        viewModelScope.launch {
            userConfigRepository.userSettings.updateData(UpdateMessageField(themeConfig))
        }
    }

}
