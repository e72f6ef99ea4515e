package app.flow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import o5.K_2
import app.media3.BucketRepositoryFlow
import app.media3.MediaListLoader
import app.media3.MediaRepository
import app.measurement.service.ScopeFactory
import app.albums.FlowWrapper
import app.flow2.U_2
import app.flow2.b0_2
import app.flow2.u_2

@HiltViewModel
class SearchViewModel @Inject constructor(
    private val repository: MediaRepository
) :
    ViewModel() {

    private val _state = ScopeFactory.createSharedFlow()

    /**
     * Public read side of _state, shared within viewModelScope.
     */
    val state = ScopeFactory.shareFlow(_state, viewModelScope, b0_2())

    /**
     * Each call launches another collection in viewModelScope; nothing here cancels an earlier
     * one.
     */
    fun search(query: String, isSearch: Boolean) {
        val results = U_2.q(BucketRepositoryFlow(MediaListLoader(isSearch, repository, query, null)), K_2.b)
        val started = u_2(SearchStartAction(this, null), results)
        val updated = u_2(started, SearchFlowAction(this, null, 1))
        U_2.s(FlowWrapper(updated, SearchResultCollector(this, null), 6), viewModelScope)
    }
}
