package app.albums;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import app.flow2.O_2;
import app.flow2.U_2;
import app.flow2.b0_2;
import app.flow2.e0_2;

@HiltViewModel
public final class AlbumsViewModel extends ViewModel {
    public final O_2 albums;
    public final e0_2 pendingState = U_2.c(null);

    @Inject
    public AlbumsViewModel() {
        // albums is derived from pendingState. Field initialisers run before this body, so
        // pendingState is already set.
        this.albums = U_2.u(this.pendingState, ViewModelKt.getViewModelScope(this), new b0_2(), null);
    }
}
