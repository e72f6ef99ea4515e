/*
 * Holds two independent trigger and state-flow pairs, left and right. ScopeFactory turns each
 * trigger into a state flow in viewModelScope that starts from InitialValue, so both flows end
 * when the view model is cleared.
 */
package app.editor2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow2.InitialValue
import app.measurement.service.ScopeFactory
import app.media3.MediaRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SettingsViewModel @Inject constructor(
    val repository: MediaRepository,
) : ViewModel() {

    val leftTrigger = ScopeFactory.newTrigger()
    val leftFlow = ScopeFactory.toStateFlow(leftTrigger, viewModelScope, InitialValue())

    val rightTrigger = ScopeFactory.newTrigger()
    val rightFlow = ScopeFactory.toStateFlow(rightTrigger, viewModelScope, InitialValue())

}
