package app.flow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import app.main.ModelCreator
import app.editor.EditErrorHandler
import app.colorflow.RecoveryCollector
import app.settings.SortType
import app.media3.FlowCollectSwitch
import app.media3.FlowCollectWrapper
import app.media3.MediaRepository
import app.measurement.service.ScopeFactory
import app.albums.FlowWrapper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn

@HiltViewModel(assistedFactory = ModelCreator::class)
class FeedViewModel @AssistedInject constructor(
    val repository: MediaRepository,
    @Assisted albumId: Int
) :
    ViewModel() {

    private val _uiState = ScopeFactory.createSharedFlow()

    val uiState = ScopeFactory.shareFlow(_uiState, viewModelScope, SharingStarted.Eagerly)

    /**
     * Collection starts at construction and lasts as long as viewModelScope; albumId is fixed per
     * instance.
     */
    init {
        val mediaFlow = repository.mediaFlow
        val source = FlowCollectWrapper(mediaFlow, albumId, repository, true)
        val started = source.onStart(FeedStartAction(this, null) as suspend FlowCollector<*>.() -> Unit)
        val collected = FlowWrapper(started, FeedResultCollector(this, null), 6)
        // Recovery is chained after the collector, and the error handler wraps the whole chain.
        val recovered = collected.catch(RecoveryCollector(this, null, 7) as suspend FlowCollector<*>.(Throwable) -> Unit)
        recovered.onCompletion(EditErrorHandler(this, null, 3) as suspend FlowCollector<*>.(Throwable?) -> Unit).launchIn(viewModelScope)
    }

    /**
     * Separate stream from uiState: reads repository.mediaFlow again, sorted LATEST_AT_TOP, for
     * the same albumId.
     */
    val items =
        FlowCollectSwitch(repository.mediaFlow, SortType.LATEST_AT_TOP, albumId).flowOn(Dispatchers.IO).stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
}
