package app.preference

import androidx.lifecycle.ViewModel
import app.media3.AppDataStores
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** View model under the map's key 16; it holds the stores for its screen. */
@HiltViewModel
class PreferenceSettingsViewModel @Inject constructor(
    val dataStores: AppDataStores,
) : ViewModel()
