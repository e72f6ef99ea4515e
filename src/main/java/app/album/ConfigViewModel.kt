/*
 * Exposes the locker gallery config store as a state flow that is read on the default dispatcher
 * and shared eagerly in the view model scope. It starts as null until the store emits.
 */
package app.album

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.media3.AppDataStores
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class ConfigViewModel @Inject constructor(
    val configRepository: AppDataStores
) : ViewModel() {
    val configState = configRepository.lockerGalleryConfig.data
        .flowOn(Dispatchers.Default)
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

}
