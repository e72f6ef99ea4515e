package app.album

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.createStateFlow
import app.flow.shareState
import app.media3.AppDataStores
import app.media3.MediaRepository
import app.logging.Logger
import app.model2.PrivateBucket
import app.model2.SuccessResult2
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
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

    /** The locker gallery's repository calls (create, rename) go through the same repository. */
    val repository: MediaRepository get() = appRepository

    /** Drives the locker gallery's refresh indicator while a bucket operation runs. */
    val loadingFlow = MutableStateFlow(false)

    /** Toast texts for the locker gallery. */
    val messageFlow = MutableSharedFlow<String>()

    fun setLoading(loading: Boolean) {
        loadingFlow.value = loading
    }

    /** A private bucket was renamed: the result is published on [state]. */
    fun onBucketRenamed(success: Boolean) {
        Logger.log("renamePrivateBucket success: $success")
        mutableState.value = SuccessResult2(success, 0)
    }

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
        .shareIn(viewModelScope, SharingStarted.Eagerly, 1)
}
