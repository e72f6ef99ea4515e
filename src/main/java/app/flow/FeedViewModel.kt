package app.flow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import o5.K_2
import app.main.ModelCreator
import app.editor.EditErrorHandler
import app.colorflow.RecoveryCollector
import app.settings.SortType
import Q4.v_2
import app.media3.FlowCollectSwitch
import app.media3.FlowCollectWrapper
import app.media3.MediaRepository
import app.flow2.U_2
import app.flow2.b0_2
import app.flow2.s
import app.flow2.u_2
import app.measurement.service.ScopeFactory
import app.albums.FlowWrapper

@HiltViewModel(assistedFactory = ModelCreator::class)
class FeedViewModel @AssistedInject constructor(
    private val repository: MediaRepository,
    @Assisted albumId: Int
) :
    ViewModel() {

    private val _uiState = ScopeFactory.createSharedFlow()

    val uiState = ScopeFactory.shareFlow(_uiState, viewModelScope, b0_2())

    /**
     * Collection starts at construction and lasts as long as viewModelScope; albumId is fixed per
     * instance.
     */
    init {
        val mediaFlow = repository.mediaFlow
        val source = FlowCollectWrapper(mediaFlow, albumId, repository, true)
        val started = u_2(FeedStartAction(this, null), source)
        val collected = FlowWrapper(started, FeedResultCollector(this, null), 6)
        // Recovery is chained after the collector, and the error handler wraps the whole chain.
        val recovered = u_2(collected, RecoveryCollector(this, null, 7))
        U_2.s(s(recovered, EditErrorHandler(this, null, 3)), viewModelScope)
    }

    /**
     * Separate stream from uiState: reads repository.mediaFlow again, sorted LATEST_AT_TOP, for
     * the same albumId.
     */
    val items =
        U_2.u(
            U_2.q(FlowCollectSwitch(repository.mediaFlow, SortType.LATEST_AT_TOP, albumId), K_2.b),
            viewModelScope,
            b0_2(),
            v_2.A_3
        )
}
