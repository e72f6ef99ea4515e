/*
 * Hilt view model that exposes MediaRepository and a UI state flow built by ScopeFactory from an
 * event flow, tied to viewModelScope and starting from InitialValue.
 */
package app.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow2.InitialValue
import app.measurement.service.ScopeFactory
import app.media3.MediaRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class StateViewModel @Inject constructor(
    val repository: MediaRepository
): ViewModel() {
    val mutableState = ScopeFactory.createEventFlow()
    val uiState = ScopeFactory.createFlowSource(mutableState, viewModelScope, initialValue = InitialValue())
}
