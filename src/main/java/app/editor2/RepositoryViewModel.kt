package app.editor2

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow2.InitialValue
import app.media3.MediaRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class RepositoryViewModel @Inject constructor(
    val repository: MediaRepository,
) : ViewModel() {

    /**
     * The latest video frame and its slot index (MediaRepository.extractFrames); starts as null,
     * so collectors must handle the state before the first frame.
     */
    val queryState = MutableStateFlow<Pair<Bitmap, Int>?>(null)

    /**
     * Mirrors queryState as a state flow held in viewModelScope, which ends when the view model is
     * cleared.
     */
    val resultFlow = queryState.stateIn(
        viewModelScope,
        InitialValue(), null
    )

}
