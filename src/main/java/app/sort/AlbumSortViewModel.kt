package app.sort

import androidx.lifecycle.ViewModel
import app.media3.AppDataStores
import app.media3.MediaRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** View model under the map's key 7; it holds the repository and the stores for its screen. */
@HiltViewModel
class AlbumSortViewModel @Inject constructor(
    val repository: MediaRepository,
    val dataStores: AppDataStores,
) : ViewModel()
