/*
 * Gives the GIF maker screen the user settings and the state of a save. saveGif runs the export on
 * the IO dispatcher and writes into saveState in this order: a LoadingState first, then each value
 * the export emits, then an ErrorResult2 if the export throws.
 */
package app.gif

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.media3.AppDataStores
import app.media3.GifExportCoroutine
import app.media3.MediaRepository
import app.model2.ErrorResult2
import app.model2.GifParams
import app.model2.LoadingState
import app.settings.GallerySettings
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import javax.inject.Inject

/**
 * The GIF maker's state: the settings (for the quality last saved) and the save, whose
 * LoadingState, ExportProgress and result go to [saveState].
 */
@HiltViewModel
class MakeGifViewModel @Inject constructor(
    val repository: MediaRepository,
    stores: AppDataStores,
) : ViewModel() {

    val settingsFlow: Flow<GallerySettings> = stores.userSettingsData

    /**
     * null means no save has started yet; each saveGif call launches its own collection, so saves
     * running at the same time all write to this state.
     */
    val saveState = MutableStateFlow<Any?>(null)

    fun saveGif(params: GifParams) {
        flow<Any> { GifExportCoroutine(repository, params).invoke(this) }
            .flowOn(Dispatchers.IO)
            .onStart { saveState.value = LoadingState() }
            .onEach { saveState.value = it }
            .catch { saveState.value = ErrorResult2(it, 0) }
            .launchIn(viewModelScope)
    }
}
