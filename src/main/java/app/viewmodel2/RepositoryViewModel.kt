package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.onEach
import app.model2.ErrorResult2
import app.model2.FileEntry
import app.model2.SuccessResult2
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import app.media3.MediaRepository
import app.media3.PermissionCheckFlow
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.shareIn

/**
 * Hilt builds this ViewModel and injects the MediaRepository, so it must be obtained through
 * Hilt's ViewModel factory.
 */
@HiltViewModel
class RepositoryViewModel @Inject constructor(
    val repository: MediaRepository
) : ViewModel() {

    val stateFlow = MutableSharedFlow<Any?>()
    val uiState = stateFlow.shareIn(viewModelScope, SharingStarted.Eagerly, 1)

    /** The list of each successful load (the trash screen's grid). */
    @Suppress("UNCHECKED_CAST")
    val trashItems = uiState.filterIsInstance<SuccessResult2<*>>().map { it.data as List<FileEntry> }

    fun loadItems() {
        // The load chain is bound to viewModelScope, so its work is cancelled when this ViewModel
        // is cleared.
        (
                    PermissionCheckFlow(repository).flowOn(Dispatchers.IO)
                    .onEach(ListPostSuspend(this, null) as suspend (Any?) -> Unit)
                ).catch { error ->
                    error.printStackTrace()
                    stateFlow.emit(ErrorResult2(error, 0))
                }.launchIn(viewModelScope)
    }
}
