/*
 * Exposes the recommended-colors store to the UI as state and appends colors to it. Reads from the
 * store's data flow on Dispatchers.IO into configState, which holds ColorList.getDefault() until
 * the store delivers, and recentColors maps that state to a list. addColor writes through
 * updateData with a ColorAdder in viewModelScope, so a new color reaches both flows after the
 * write completes.
 */
package app.colorflow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow2.InitialValue
import app.media3.AppDataStores
import app.settings.ColorList
import dagger.hilt.android.lifecycle.HiltViewModel
import app.media3.ColorAdder
import caldalio.ColorDuplicateException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class ConfigViewModel @Inject constructor(val configRepository: AppDataStores) : ViewModel() {
    /** Current color configuration */
    val configState: StateFlow<ColorList> = configRepository.recommendColors
        .data
        .flowOn(Dispatchers.IO)
        .stateIn(viewModelScope, InitialValue(), ColorList.getDefault())

    /** The stored recent colors, oldest first. */
    val recentColors = configState.map { it.colors.toList() }

    /** Appends [color] to the stored colors, then runs [onAdded]; a color already stored is kept once. */
    fun addColor(color: Int, onAdded: () -> Unit) {
        viewModelScope.launch {
            // A ColorDuplicateException from updateData is swallowed, so onAdded is not called for
            // that color and the coroutine ends quietly.
            try {
                configRepository.recommendColors.updateData(ColorAdder(color))
                onAdded()
            } catch (e: ColorDuplicateException) {
            }
        }
    }
}
