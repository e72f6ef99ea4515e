/*
 * Builds one shared list of items from the user settings. Each settings value is combined through
 * SettingsCombiner with a trigger that emits Unit once at start, so combine has a value from both
 * sides. Without that trigger the bare MutableSharedFlow never emits and nothing comes out.
 * ItemsTransform turns each combined value into an inner flow, and flatMapLatest cancels the
 * previous one. The chain runs on IO only while subscribers exist.
 */
package app.media2

import M3.SettingsCombiner
import Z3.ItemsTransform
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import app.settings.SortType as SortOrder
import app.media3.AppDataStores
import app.media3.MediaRepository

/**
 * The opt-in is required because flatMapLatest is an experimental coroutines API.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class SortOrderViewModel @Inject constructor(
    val repository: MediaRepository,
    userConfigRepository: AppDataStores,
) : ViewModel() {

    /**
     * The order starts at LATEST_AT_TOP. As a StateFlow it holds only the latest value and ignores
     * reassignment of an equal one.
     */
    val sortOrder: MutableStateFlow<SortOrder> = MutableStateFlow(SortOrder.LATEST_AT_TOP)

    // User settings combined with a trigger that emits once when collection starts.
    val items = combine(
        userConfigRepository.userSettingsData,
        MutableSharedFlow<Unit>().onStart(EmitForwarder()),
        SettingsCombiner(),
    )
        .flatMapLatest(ItemsTransform(this, 2))
        .flowOn(Dispatchers.IO)
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed())
}
