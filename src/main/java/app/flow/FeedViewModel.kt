/*
 * View model for one album's media feed, built through an assisted factory that supplies albumId.
 * init wraps repository.mediaFilesFlow in FlowCollectWrapper, attaches start, per-value and error
 * handler objects bound to this, and collects in viewModelScope. mutableState is exposed as
 * uiState.
 */
package app.flow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import app.main.ModelCreator
import app.settings.SortType
import app.media3.FlowCollectSwitch
import app.media3.FlowCollectWrapper
import app.media3.MediaRepository
import app.measurement.service.ScopeFactory
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn

@HiltViewModel(assistedFactory = ModelCreator::class)
class FeedViewModel @AssistedInject constructor(
    val repository: MediaRepository,
    @Assisted albumId: Int
) :
    ViewModel() {

    @JvmField val mutableState = ScopeFactory.createEventFlow()

    /**
     * Eagerly starts sharing at construction and keeps it running until viewModelScope is
     * cancelled, even with no subscribers.
     */
    val uiState = ScopeFactory.shareFlow(mutableState, viewModelScope, SharingStarted.Eagerly)

    /**
     * Kotlin runs initializers in declaration order, so mutableState and uiState already exist
     * here, while items below is still unassigned when collection is launched.
     */
    init {
        val mediaFlow = repository.mediaFilesFlow
        val source = FlowCollectWrapper(mediaFlow, albumId, repository, true)
        // onStart's action runs before the wrapped flow is collected, each time collection starts.
        val started = source.onStart(EmptyWrapContinuation(this, null) as suspend FlowCollector<*>.() -> Unit)
        val collected = started.onEach(ListWrapContinuation(this, null) as suspend (Any?) -> Unit)
        // The error handler is chained after the collector, so a failure there is caught too.
        val recovered = collected.catch(FeedErrorHandler(this) as suspend FlowCollector<*>.(Throwable) -> Unit)
        // The Job from launchIn is not kept, so this collection stops only when the flow completes
        // or viewModelScope is cancelled.
        recovered.launchIn(viewModelScope)
    }

    /**
     * Separate stream from uiState: reads repository.mediaFilesFlow again, sorted LATEST_AT_TOP, for
     * the same albumId.
     */
    val items =
        FlowCollectSwitch(repository.mediaFilesFlow, SortType.LATEST_AT_TOP, albumId).flowOn(Dispatchers.IO).stateIn(viewModelScope, SharingStarted.Eagerly, emptyList<Any?>())
}
