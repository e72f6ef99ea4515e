package app.colorflow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow2.InitialValue
import app.media3.AppDataStores
import app.settings.ColorList
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn

/**
 * configState holds ColorList.getDefault() until the data store first emits. The store is read on
 * IO and collected in viewModelScope.
 */
@HiltViewModel
class ConfigViewModel(val configRepository: AppDataStores) : ViewModel() {
    /** Current color configuration */
    val configState: StateFlow<ColorList> = configRepository.recommendColors
        .data
        .flowOn(Dispatchers.IO)
        .stateIn(viewModelScope, InitialValue(), ColorList.getDefault())
}
