package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.albums.FlowWrapper
import app.editor.EditErrorHandler
import app.media3.BucketRepositoryFlow
import app.media3.MediaRepository
import app.media3.PermissionCheckFlow
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import o5.K_2
import app.flow2.U_2
import app.flow2.b0_2
import app.flow2.u_2

/**
 * Hilt builds this ViewModel and injects the MediaRepository, so it must be obtained through
 * Hilt's ViewModel factory.
 */
@HiltViewModel
class RepositoryViewModel @Inject constructor(
    val repository: MediaRepository
) : ViewModel() {

    val stateFlow = U_2.b(6)
    val uiState = U_2.t(stateFlow, viewModelScope, b0_2())

    fun loadItems() {
        // The load chain is bound to viewModelScope, so its work is cancelled when this ViewModel
        // is cleared.
        U_2.s(
            u_2(
                FlowWrapper(
                    U_2.q(BucketRepositoryFlow(PermissionCheckFlow(repository, null)), K_2.b),
                    LoadItemsStep(this, null),
                    6
                ),
                EditErrorHandler(this, null, 13)
            ),
            viewModelScope
        )
    }
}
