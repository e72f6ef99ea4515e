package app.albums

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import app.media3.MediaRepository
import app.flow2.FlowSource
import flow.Flows
import app.flow2.InitialValue
import flow.MutableFlowSource
import javax.inject.Inject
import app.measurement.service.ScopeFactory

@HiltViewModel
class SettingsViewModel @Inject constructor(
    val repository: MediaRepository
) : ViewModel() {

    val eventSource: MutableFlowSource<Any?> = ScopeFactory.mutableSource()
    /**
     * Collectors see InitialValue until eventSource emits.
     */
    val events: FlowSource<Any?> = ScopeFactory.stateOf(
        eventSource,
        viewModelScope,
        InitialValue()
    )

    val resultSource: MutableFlowSource<Any?> = ScopeFactory.mutableSource()
    val results: FlowSource<Any?> = ScopeFactory.stateOf(
        resultSource,
        viewModelScope,
        InitialValue()
    )

    /**
     * Items start as an empty list, and stateIn also starts at an empty list, so readers never get
     * null.
     */
    val itemsSource: MutableFlowSource<Any?> = Flows.stateFlowOf(emptyList<Any?>())

    val items: FlowSource<Any?> = Flows.stateIn(
        itemsSource,
        viewModelScope,
        InitialValue(),
        emptyList<Any?>()
    )
}
