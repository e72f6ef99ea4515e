/*
 * Loads the background swatches for the variant once, off the main thread, and hands them to flows
 * built on state. The init block builds a cold flow. Variant 0 gives fixed entries of types 0, 1
 * and 4, then one type-2 entry for each color in the background_colors resource. Any other variant
 * parses gradients from the json/gradients.json asset. The flow runs on Dispatchers.IO, goes
 * through GradientErrorHandler on error and TapTargetTask for each emission, and is launched in
 * viewModelScope. A failure in those steps sets state to a new AlbumStateEvent.
 */
package app.colorflow

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.onEach
import app.async.ColorHelper
import app.flow2.InitialValue
import app.main.SingletonProviderHolder
import app.measurement.service.ScopeFactory
import app.model2.AlbumStateEvent
import app.model2.BackgroundColor
import app.model2.GradientData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import com.brivinor.photoeditor.R

/** ViewModel providing solid colour swatches or gradients, depending on the variant */
@HiltViewModel(assistedFactory = SingletonProviderHolder::class)
class GradientViewModel(private val variant: Int, private val context: Context) : ViewModel() {
    val state: MutableStateFlow<Any?> =
        ScopeFactory.createEventFlow()

    val gradients = ScopeFactory.createFlowSource(state, viewModelScope, InitialValue())

    init {
        val loader: suspend FlowCollector<List<BackgroundColor>>.() -> Unit = {
            val list = mutableListOf<BackgroundColor>()
            if (variant == 0) {
                list.add(BackgroundColor(0, iconRes = R.drawable.ic_editor_image, iconTint = ColorHelper.getThemeColor(com.google.android.material.R.attr.colorOnSurface, context)))
                list.add(BackgroundColor(1, 0, ColorHelper.getThemeColor(com.google.android.material.R.attr.colorOnSurface, context)))
                list.add(BackgroundColor(4, 0))
                val colors = context.resources.getIntArray(R.array.background_colors)
                list.addAll(colors.map { BackgroundColor(2, it) })
            } else {
                val json = context.assets.open("json/gradients.json")
                    .bufferedReader().use { it.readText() }
                val type = object : TypeToken<List<GradientData>>() {}.type
                val gradients: List<GradientData> = Gson().fromJson(json, type)
                list.addAll(gradients.map { it.toGradient() })
            }
            emit(list)
        }

        // The cast widens the loader's collector type to fit flow<Any?>; the emitted list is
        // unchanged.
        val flow = flow(loader as suspend FlowCollector<Any?>.() -> Unit)
            .flowOn(Dispatchers.IO)
        // The first catch handles failures from loading, including a missing asset or bad JSON.
        // The second catches anything thrown by TapTargetTask or by the first handler.
        flow.catch(GradientErrorHandler(this) as suspend FlowCollector<*>.(Throwable) -> Unit)
            .onEach(TapTargetTask(this))
            .catch { state.value = AlbumStateEvent() }
            .launchIn(viewModelScope)
    }
}
