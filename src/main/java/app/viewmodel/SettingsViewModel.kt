package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.onEach
import app.editor2.ErrorLogger
import app.flow.createStateFlow
import app.flow.shareState
import app.media3.AppDataStores
import app.media3.MediaRepository
import app.media3.CollectorStage
import app.model2.SearchTimeData
import app.media3.RepositoryFlowBlock
import app.model2.FileEntry
import app.model2.SuccessResult2
import app.settings.HistoryMessage
import app.settings.ThemeDefaults
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.flow

/**
 * ViewModel for app settings, managing presentation logic.
 */
@HiltViewModel
class SettingsViewModel @Inject constructor(

    val repository: MediaRepository,

    val configRepository: AppDataStores

) : ViewModel() {
    /** The search panel's suggestion chips, filled by ItemListContinuation from the repository's query. */
    @JvmField val InputListener = SearchChips()

    class SearchChips {
        val items = MutableStateFlow<List<*>>(emptyList<Any>())
        fun setItems(list: List<*>) { items.value = list }
    }


    /**
     * Every flowOn below moves only the upstream work onto this dispatcher. Collectors keep their
     * own context.
     */
    private val dispatcher = Dispatchers.IO

    // ===================== 1. App Configuration (Settings & Preferences) =====================

    // Configuration sources cached as state
    val configFlow = configRepository.userSettingsData
        .flowOn(dispatcher)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = ThemeDefaults.defaultSettings
        )

    /**
     * Collectors see HistoryMessage.default until searchHistoryData emits its first value.
     */
    val optionFlow: StateFlow<HistoryMessage> = configRepository.searchHistoryData
        .flowOn(dispatcher)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = HistoryMessage.getDefault()
        )

    /**
     * dataFlow holds null until the config store emits, so readers must handle null.
     */
    val dataFlow = configRepository.lockerGalleryConfig.data
        .flowOn(dispatcher)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null
        )

    // Mutable state holder for screen-specific data
    private val stateFlow = MutableStateFlow<List<FileEntry>>(emptyList())

    /**
     * This is a read-only view of stateFlow and starts as an empty list.
     */
    val derivedStateFlow: StateFlow<List<FileEntry>> = stateFlow
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = emptyList()
        )

    // ===================== 2. Screen State =====================

    val shareSource: MutableStateFlow<Any?> = createStateFlow()

    /** The search panel's results for [keyword]: the loaded photos and videos whose name or album holds it. */
    fun search(keyword: String) {
        val found = repository.pendingFiles.toList().filter { it.name.contains(keyword.trim(), true) || it.bucketName.contains(keyword.trim(), true) }
        shareSource.value = SuccessResult2(found, 0)
    }
    val sharedState: StateFlow<Any?> = shareState(
        shareSource,
        viewModelScope,
        SharingStarted.Eagerly
    )

    private val countState = MutableStateFlow(0)
    /**
     * This is a read-only view of countState and starts at 0.
     */
    val countFlow: StateFlow<Int> = countState
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = 0
        )

    /** A page's item selection count, reported by its adapter. */
    fun setOnCheckedItemChanged(count: Int) {
        countState.value = count
    }

    /** Height of the main screen's top bar, set by MainActivity; the pages pad their lists by it. */
    val headerHeight = MutableStateFlow(0)

    // ===================== 3. Event Flows (One-shot Operations) =====================
    val eventFlow1 = MutableSharedFlow<Boolean>()

    /**
     * None of these event flows has replay or a buffer. A late collector misses earlier events,
     * and emit suspends until every current collector takes the value. Each alias is the same
     * instance typed as SharedFlow.
     */
    val eventFlow1Alias: SharedFlow<Boolean> = eventFlow1

    val eventFlow2 = MutableSharedFlow<Boolean>()

    val eventFlow2Alias: SharedFlow<Boolean> = eventFlow2

    val eventFlow3 = MutableSharedFlow<Boolean>()

    val eventFlow3Alias: SharedFlow<Boolean> = eventFlow3

    val eventFlow4 = MutableSharedFlow<Int>()

    val eventFlow4Alias: SharedFlow<Int> = eventFlow4

    val eventFlow5 = MutableSharedFlow<Boolean>()

    val eventFlow5Alias: SharedFlow<Boolean> = eventFlow5

    val eventFlow6 = MutableSharedFlow<Unit>()

    val eventFlow6Alias: SharedFlow<Unit> = eventFlow6

    val eventFlow7 = MutableSharedFlow<Unit>()

    val eventFlow7Alias: SharedFlow<Unit> = eventFlow7

    val eventFlow8 = MutableSharedFlow<Unit>()

    val eventFlow8Alias: SharedFlow<Unit> = eventFlow8

    val eventFlow9 = MutableSharedFlow<FileEntry>()

    val eventFlow9Alias: SharedFlow<FileEntry> = eventFlow9

    val eventFlow10 = MutableSharedFlow<Int>()

    val eventFlow10Alias: SharedFlow<Int> = eventFlow10

    val eventFlow11 = MutableSharedFlow<Unit>()

    val eventFlow11Alias: SharedFlow<Unit> = eventFlow11

    val eventFlow12 = MutableSharedFlow<Boolean>()

    val eventFlow12Alias: SharedFlow<Boolean> = eventFlow12

    val eventFlow13 = MutableSharedFlow<Unit>()

    val eventFlow13Alias: SharedFlow<Unit> = eventFlow13

    /**
     * Photos-tab actions picked on the main screen (the viewmodel.*Job classes emit them): copy,
     * GIF, PDF and ZIP export are collected by the photos page; add to album, share and delete
     * are sent the same way.
     */
    val emitFlow = MutableSharedFlow<Unit>()
    val collectFlow = MutableSharedFlow<Unit>()
    val idleFlow = MutableSharedFlow<Unit>()
    val keyFlow = MutableSharedFlow<Unit>()
    val addToFavoritesFlow = MutableSharedFlow<Unit>()
    val shareFlow = MutableSharedFlow<Unit>()
    val deleteFlow = MutableSharedFlow<Unit>()

    // ===================== Initialization =====================

    init {
        // Collect repository updates for the lifetime of the view model
        (
            (flow(RepositoryFlowBlock(repository) as suspend FlowCollector<Any?>.() -> Unit)
                    .flowOn(dispatcher)
                    .flowOn(dispatcher)).catch(ErrorLogger(3, 22, null) as suspend FlowCollector<*>.(Throwable) -> Unit)
            .onEach(ClearResourcesContinuation(2, null) as suspend (Any?) -> Unit)
        ).launchIn(viewModelScope)
    }

    // ===================== Event Handlers =====================

    fun refresh() {
        // This fires the refresh on the repository directly, with no coroutine.
        repository.refresh()
    }

    /**
     * emit suspends, so it runs in viewModelScope. If the view model is cleared while an emit is
     * pending, that emit is cancelled.
     */
    fun reload() {
        viewModelScope.launch {
            eventFlow6.emit(Unit)
        }
    }

    /** Set by a page's long press until the main screen takes the event: it then starts selection mode. */
    var selectionAsked = false

    /** A page's long press asks the main screen for selection mode, through the same event as reload(). */
    fun startSelection() {
        selectionAsked = true
        reload()
    }

    /** Ends a page's selection: sent as the same event as reload(). */
    fun clearSelection() = reload()

    /** The main screen shows its result snackbar: [code] 1 after the selection was deleted, 2 from a move result. */
    @JvmOverloads
    fun reportRestorePosition(code: Int = 1) {
        viewModelScope.launch { eventFlow10.emit(code) }
    }

    /** Brings the main screen's top bar back into view (MainActivity collects it). */
    val tertiaryEvents = MutableSharedFlow<Unit>()

    suspend fun reset() = tertiaryEvents.emit(Unit)

    /** The search panel's time groups (this week, last week, ..., years) of the latest media list. */
    val searchTimeDataFlow: StateFlow<List<SearchTimeData>> =
        flow<List<SearchTimeData>> { repository.sortSignal.collect(CollectorStage(1, this, repository)) }
            .flowOn(dispatcher)
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
}
