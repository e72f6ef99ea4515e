package app.albums

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import app.media3.AppDataStores
import app.media3.MediaListLoader
import app.media3.MediaRepository
import dispatch.AppDispatchers
import app.flow2.EventFlow
import app.flow2.FlowSource
import flow.Flows
import app.flow2.InitialValue
import flow.MutableFlowSource
import kotlinx.coroutines.flow.StateFlow
import javax.inject.Inject
import app.measurement.service.ScopeFactory
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart

/**
 * The held context is the application context, which lives as long as the app, not an Activity.
 */
@SuppressLint("StaticFieldLeak")
@HiltViewModel
class MediaViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    val repository: MediaRepository,
    configRepository: AppDataStores
) : ViewModel() {

    val configFlow = configRepository.recommendColors

    val searchQueryFlow: MutableFlowSource<Any?> = ScopeFactory.mutableSource()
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

    val sharingState: EventFlow<Any?> = Flows.eventFlow(2)
    val sharedItems: StateFlow<Any?> = Flows.shareIn(
        sharingState,
        viewModelScope,
        InitialValue()
    )

    fun search(query: String, isDebug: Boolean) {
        val loader = MediaListLoader(isDebug, repository, query, null)

        // Loading runs on the background dispatcher; only the downstream stages run in the
        // collector's context.
        val flow = Flows.flowOn(flow(loader as suspend FlowCollector<Any?>.() -> Unit), AppDispatchers.background)

        // The start action wraps the loader flow, and the media action wraps that, so each layer
        // sees what the inner one emits.
        val started =
            flow.onStart(SearchStartAction(this@MediaViewModel, null) as suspend FlowCollector<*>.() -> Unit)
        val catchFlow =
            started.catch(MediaFlowAction(this@MediaViewModel, null, 2) as suspend FlowCollector<*>.(Throwable) -> Unit)

        // Collection runs in viewModelScope and is cancelled when the ViewModel is cleared. Each
        // call starts a new collection.
        Flows.launchIn(
            FlowWrapper(catchFlow, SearchResultAction(this@MediaViewModel, null), 6),
            viewModelScope
        )
    }
}
