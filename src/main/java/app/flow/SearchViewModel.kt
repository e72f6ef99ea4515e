/*
 * search builds a one-shot flow that runs loadMediaList for a query on the IO dispatcher. It
 * attaches start, error and per-value handler objects bound to this, then collects in
 * viewModelScope. mutableState is exposed as state.
 */
package app.flow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import app.media3.loadMediaList
import app.media3.MediaRepository
import app.measurement.service.ScopeFactory
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.flow

@HiltViewModel
class SearchViewModel @Inject constructor(
    private val repository: MediaRepository
) :
    ViewModel() {

    @JvmField val mutableState = ScopeFactory.createEventFlow()

    /**
     * Public read side of mutableState, shared within viewModelScope.
     */
    val state = ScopeFactory.shareFlow(mutableState, viewModelScope, SharingStarted.Eagerly)

    /**
     * Each call launches a new collection without cancelling earlier ones, so overlapping searches
     * run side by side.
     */
    fun search(query: String, isSearch: Boolean) {
        // flowOn moves only the loading block to Dispatchers.IO; onStart, catch and onEach below
        // run in viewModelScope's context.
        val results = flow<Any?> { loadMediaList(isSearch, repository, query) }.flowOn(Dispatchers.IO)
        val started = results.onStart(EmptyCollectContinuation(this, null) as suspend FlowCollector<*>.() -> Unit)
        // catch sits before onEach, so values the error handler emits still reach
        // ListCollectContinuation, but a failure inside onEach is not caught.
        val updated = started.catch(ErrorEmitContinuation(this, null, 1) as suspend FlowCollector<*>.(Throwable) -> Unit)
        updated.onEach(ListCollectContinuation(this, null) as suspend (Any?) -> Unit).launchIn(viewModelScope)
    }
}
