package app.albums

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import app.media3.MediaRepository
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import app.flow2.InitialValue
import kotlinx.coroutines.flow.MutableStateFlow
import javax.inject.Inject
import app.measurement.service.ScopeFactory

@HiltViewModel
class SettingsViewModel @Inject constructor(
    val repository: MediaRepository
) : ViewModel() {

    val eventSource: MutableStateFlow<Any?> = ScopeFactory.mutableSource()
    /**
     * Collectors see InitialValue until eventSource emits.
     */
    val events: StateFlow<Any?> = ScopeFactory.stateOf(
        eventSource,
        viewModelScope,
        InitialValue()
    )

    val resultSource: MutableStateFlow<Any?> = ScopeFactory.mutableSource()
    val results: StateFlow<Any?> = ScopeFactory.stateOf(
        resultSource,
        viewModelScope,
        InitialValue()
    )

    /**
     * Items start as an empty list, and stateIn also starts at an empty list, so readers never get
     * null.
     */
    val itemsSource: MutableStateFlow<Any?> = MutableStateFlow(emptyList<Any?>())

    val items: StateFlow<Any?> = itemsSource.stateIn(
        viewModelScope,
        InitialValue(),
        emptyList<Any?>()
    )
}
