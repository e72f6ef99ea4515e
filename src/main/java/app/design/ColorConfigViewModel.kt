package app.design

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow2.InitialValue
import app.measurement.service.ScopeFactory
import app.media3.AppDataStores
import app.media3.MediaRepository
import app.media3.StickerSource
import app.media3.UpdateCanvasSizeSuspend
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The image editor's view model. The editor's load flows set their results into [events] (the
 * sticker groups) and [itemEvents] (one group's entries); the screen collects the read sides.
 */
@HiltViewModel
class ColorConfigViewModel @Inject constructor(
    val repository: MediaRepository,
    val dataStores: AppDataStores,
    val stickerSource: StickerSource,
) : ViewModel() {

    val events: MutableStateFlow<Any?> = ScopeFactory.createEventFlow()

    val itemEvents: MutableStateFlow<Any?> = ScopeFactory.createEventFlow()

    val jobState: MutableStateFlow<Any?> = ScopeFactory.createEventFlow()

    val layerState: MutableStateFlow<Any?> = ScopeFactory.createEventFlow()

    val jobStateFlow: StateFlow<Any?> = ScopeFactory.stateIn(jobState, viewModelScope, InitialValue())

    val layerStateFlow: StateFlow<Any?> = ScopeFactory.stateIn(layerState, viewModelScope, InitialValue())

    val groupStateFlow: StateFlow<Any?> = ScopeFactory.stateIn(events, viewModelScope, InitialValue())

    val entryStateFlow: StateFlow<Any?> = ScopeFactory.stateIn(itemEvents, viewModelScope, InitialValue())

    /** Stores the canvas size the user chose, width first. */
    suspend fun setCanvasSize(width: Int, height: Int) {
        dataStores.customCanvasSize.updateData(UpdateCanvasSizeSuspend(width, height))
    }
}
