/*
 * Hilt view model for the media screens. It exposes settings flows from AppDataStores and three
 * state flows that ScopeFactory derives from mutable or shared sources inside viewModelScope.
 * Screens write into searchQueryFlow, filterFlow and sharingState and read the matching state
 * flows. search loads the media list for a query and wires the result through start, error and
 * forward hooks that each receive this view model.
 */
package app.albums

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import app.media3.AppDataStores
import app.media3.loadMediaList
import app.media3.MediaRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow as FlowSource
import kotlinx.coroutines.flow.flowOn
import app.flow2.InitialValue
import kotlinx.coroutines.flow.MutableStateFlow as MutableFlowSource
import kotlinx.coroutines.flow.StateFlow
import javax.inject.Inject
import app.measurement.service.ScopeFactory
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn

/**
 * The Context field holds the application context injected by Hilt, not an activity, which is what
 * the lint suppression relies on.
 */
@SuppressLint("StaticFieldLeak")
@HiltViewModel
class MediaViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    val repository: MediaRepository,
    configRepository: AppDataStores
) : ViewModel() {

    val configFlow = configRepository.recommendColors

    /** Gallery settings; the preview keeps them current (StateCollector). */
    val readyState = configRepository.userSettingsData

    @JvmField val searchQueryFlow: MutableFlowSource<Any?> = ScopeFactory.mutableSource()
    val searchResults: FlowSource<Any?> = ScopeFactory.stateOf(
        searchQueryFlow,
        viewModelScope,
        InitialValue()
    )

    val filterFlow: MutableFlowSource<Any?> = ScopeFactory.mutableSource()

    val filteredResults: FlowSource<Any?> = ScopeFactory.stateOf(
        filterFlow,
        viewModelScope,
        InitialValue()
    )

    @JvmField val sharingState: MutableSharedFlow<Any?> = ScopeFactory.createSharedFlow()
    val sharedItems: StateFlow<Any?> = ScopeFactory.stateOf(
        sharingState,
        viewModelScope,
        InitialValue()
    )

    private var searchJob: Job? = null

    fun search(query: String?, isDebug: Boolean) {
        val loader: suspend FlowCollector<Any?>.() -> Unit = { loadMediaList(isDebug, repository, query) }

        // flowOn moves only the loader to Dispatchers.IO; the onStart, catch and onEach hooks
        // added below run in viewModelScope's context.
        val flow = flow(loader).flowOn(Dispatchers.IO)

        val started =
            flow.onStart(AlbumsResetOnStart(this@MediaViewModel, null) as suspend FlowCollector<*>.() -> Unit)
        // catch sees failures of the loader and of the onStart hook, which sit upstream of it; an
        // exception thrown by the onEach hook is not caught here.
        val catchFlow =
            started.catch(AlbumErrorHandler(this@MediaViewModel, null, 2) as suspend FlowCollector<*>.(Throwable) -> Unit)

        // Collection runs in viewModelScope and is cancelled when the ViewModel is cleared. Each
        // call cancels the previous collection and starts a new one.
        searchJob?.cancel()
        searchJob = catchFlow.onEach(AlbumsForwardList(this@MediaViewModel, null) as suspend (Any?) -> Unit)
            .launchIn(viewModelScope)
    }
}
