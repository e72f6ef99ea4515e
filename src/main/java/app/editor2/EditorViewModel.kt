/*
 * Hilt-injected view model for the editor that holds the media and sticker sources, the app
 * context and the settings data stores, and exposes several state flows. Each trigger from
 * ScopeFactory.newTrigger is paired with a state flow built from it in viewModelScope, so each
 * flow ends when the view model is cleared. collectStickers works out a thumbnail size from the
 * screen width. It then loads items on Dispatchers.IO through BitmapLoadCoroutine and passes the
 * results through start, error, item and completion continuations, each of which receives this
 * view model. The lint warning about keeping a context in a field is suppressed.
 */
package app.editor2

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.onEach
import app.async.MediaUtils
import app.flow2.InitialValue
import app.measurement.service.ScopeFactory
import app.media3.AppDataStores
import app.media3.BitmapLoadCoroutine
import app.media3.MediaRepository
import app.media3.StickerSource
import app.model2.AlbumStateEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

@HiltViewModel
@SuppressLint("StaticFieldLeak")
class EditorViewModel @Inject constructor(
    val repository: MediaRepository,
    val stickerRepository: StickerSource,
    @ApplicationContext val context: Context,
    val userConfigRepository: AppDataStores,
) : ViewModel() {

    val userConfig = userConfigRepository.userSettingsData

    @JvmField val initTrigger = ScopeFactory.newTrigger()
    /**
     * Built into a state flow in viewModelScope that starts from InitialValue and is seeded with
     * an empty AlbumStateEvent.
     */
    init {
        initTrigger.stateIn(
            viewModelScope,
            InitialValue(),
            AlbumStateEvent())
    }

    /**
     * The type allows null, but it starts as a fresh AlbumStateEvent, and dataFlow mirrors it.
     */
    @JvmField val dataState = MutableStateFlow<AlbumStateEvent?>(AlbumStateEvent())
    val dataFlow = ScopeFactory.toStateFlow(dataState, viewModelScope, InitialValue())

    @JvmField val reloadTrigger = ScopeFactory.newTrigger()
    val reloadFlow = ScopeFactory.toStateFlow(reloadTrigger, viewModelScope, InitialValue())

    @JvmField val stickerTrigger = ScopeFactory.newTrigger()
    val stickerFlow = ScopeFactory.toStateFlow(stickerTrigger, viewModelScope, InitialValue())

    @JvmField val renderTrigger = ScopeFactory.newTrigger()
    val renderFlow = ScopeFactory.toStateFlow(renderTrigger, viewModelScope, InitialValue())

    @JvmField val saveTrigger = ScopeFactory.newTrigger()
    val saveFlow = ScopeFactory.toStateFlow(saveTrigger, viewModelScope, InitialValue())

    fun collectStickers() {
        val screenWidth = MediaUtils.getScreenWidth()
        // 16dp in pixels, converted to the requested number type
        val floatSpacing = Resources.getSystem().displayMetrics.density * 16
        val spacingType: KClass<*> = Int::class
        // spacingType is always Int here, so spacing is the rounded pixel value. For example,
        // density 2.0 gives 32.0, which rounds to 32.
        val spacing: Int = if (spacingType == Int::class) {
            floatSpacing.roundToInt()
        } else {
            if (spacingType != Float::class) {
                throw IllegalStateException("Type not support.")
            }
            floatSpacing as Int
        }
        // Five thumbnails per row with six gaps, one at each edge and four between. For example,
        // width 1080 and spacing 32 give (1080 - 192) / 5 = 177, because integer division drops
        // the remainder.
        val imageSize = (screenWidth - spacing * 6) / 5

        val loadItems = BitmapLoadCoroutine(
            repository,
            true,
            imageSize
        )

        // Only the loader runs on Dispatchers.IO, while the operators below it run in
        // viewModelScope.
        val flow = flow(loadItems as suspend FlowCollector<Any?>.() -> Unit).flowOn(Dispatchers.IO)

        // FetchContinuation runs before the loader emits anything.
        val catching  = flow.onStart(FetchContinuation(this, null) as suspend FlowCollector<*>.() -> Unit)
        // Failures from the loader or onStart go to EditorErrorEmitter. Unless it rethrows, the
        // flow then ends normally and onCompletion gets a null cause.
        val flowWrapper = catching.catch(EditorErrorEmitter(this, null, 4) as suspend FlowCollector<*>.(Throwable) -> Unit)

        // Each result list goes to SaveItemsContinuation; on completion the render state is reset.
        flowWrapper.onEach(SaveItemsContinuation(this, null) as suspend (Any?) -> Unit).onCompletion(DeleteFailureContinuation(this, null, 4) as suspend FlowCollector<*>.(Throwable?) -> Unit)
            .launchIn(viewModelScope)

    }


}
