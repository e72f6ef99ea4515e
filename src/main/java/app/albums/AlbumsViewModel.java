/*
 * Holds a nullable value in pendingState and exposes it read-only as albums. albums is a StateFlow
 * started eagerly in the view model's scope, with null as its first value, so collectors see null
 * until something such as ForwardItemAction sets pendingState.
 */
package app.albums;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

@HiltViewModel
public final class AlbumsViewModel extends ViewModel {
    public final StateFlow albums;
    public final MutableStateFlow pendingState = StateFlowKt.MutableStateFlow(null);

    @Inject
    public AlbumsViewModel() {
        this.albums = FlowKt.stateIn(this.pendingState, ViewModelKt.getViewModelScope(this), SharingStarted.Companion.getEagerly(), null);
    }
}
