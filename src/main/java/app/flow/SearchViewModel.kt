package app.flow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import app.media3.MediaListLoader
import app.media3.MediaRepository
import app.measurement.service.ScopeFactory
import app.albums.FlowWrapper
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

    private val _state = ScopeFactory.createSharedFlow()

    /**
     * Public read side of _state, shared within viewModelScope.
     */
    val state = ScopeFactory.shareFlow(_state, viewModelScope, SharingStarted.Eagerly)

    /**
     * Each call launches another collection in viewModelScope; nothing here cancels an earlier
     * one.
     */
    fun search(query: String, isSearch: Boolean) {
        val results = flow(MediaListLoader(isSearch, repository, query, null) as suspend FlowCollector<Any?>.() -> Unit).flowOn(Dispatchers.IO)
        val started = results.onStart(SearchStartAction(this, null) as suspend FlowCollector<*>.() -> Unit)
        val updated = started.catch(SearchFlowAction(this, null, 1) as suspend FlowCollector<*>.(Throwable) -> Unit)
        FlowWrapper(updated, SearchResultCollector(this, null), 6).launchIn(viewModelScope)
    }
}
