package app.album

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.createStateFlow
import app.flow.shareState
import app.media3.AppDataStores
import app.media3.MediaRepository
import app.model2.PrivateBucket
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

@HiltViewModel
class AlbumViewModel @Inject constructor(
    val appRepository: MediaRepository,
    configRepository: AppDataStores
) : ViewModel() {
    val events = MutableSharedFlow<Unit>()

    val mutableState = createStateFlow()

    /**
     * Eager sharing starts at creation and stops when viewModelScope is cleared.
     */
    val state = shareState(mutableState, viewModelScope, SharingStarted.Eagerly)

    val configFlow = configRepository.lockerGalleryConfig.data
        .flowOn(Dispatchers.Default)
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    // Reloads the media list on start and on every event
    @OptIn(ExperimentalCoroutinesApi::class)
    val bucketFlow = events
        .onStart { FlowCollectLambda()(this) }
        .transformLatest<Unit, List<PrivateBucket>> {
            // transformLatest cancels the running collection when a new event arrives, so only the
            // latest reload stays active.
            PrivateBucketListLoader().collectMediaFlow(this@AlbumViewModel, this)
        }
        .flowOn(Dispatchers.Default)
        .shareIn(viewModelScope, SharingStarted.Eagerly)
}
