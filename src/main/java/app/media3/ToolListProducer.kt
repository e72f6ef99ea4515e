package app.media3

import com.brivinor.photoeditor.R
import kotlinx.coroutines.flow.FlowCollector
import app.model2.PhotoAdjustmentData

class ToolListProducer(private val host: MediaRepository) {

    /**
     * Emits the nine adjustment tools one at a time in list order. The ids 0 to 8 match each
     * tool's position in the list.
     */
    suspend fun produce(sink: FlowCollector<PhotoAdjustmentData>) {

        // The context is fetched once, so every title comes from the same localized context.
        val context = host.localizedContext
        // Only brightness sets its range explicitly: 0 centred in -100 to 100 in steps of 4, which
        // gives 200 / 4 = 50 steps. The other tools take whatever the constructor defaults are.
        listOf(
            PhotoAdjustmentData(
                0,
                context.getString(R.string.adjust_brightness),
                drawable = R.drawable.ha,
                value = 0.0f,
                minValue = -100.0f,
                maxValue = 100.0f,
                intervalValue = 4.0f,
                isBipolar = true
            ),
            PhotoAdjustmentData(
                1,
                R.drawable.ca,
                context.getString(R.string.adjust_contrast)
            ),
            PhotoAdjustmentData(
                2,
                R.drawable.jp,
                context.getString(R.string.adjust_shadow)
            ),
            PhotoAdjustmentData(
                3,
                R.drawable.bz,
                context.getString(R.string.adjust_highlight)
            ),
            PhotoAdjustmentData(
                4,
                R.drawable.c7,
                context.getString(R.string.adjust_white)
            ),
            PhotoAdjustmentData(
                5,
                R.drawable.co,
                context.getString(R.string.adjust_saturation)
            ),
            PhotoAdjustmentData(
                6,
                R.drawable.cq,
                context.getString(R.string.adjust_hue)
            ),
            PhotoAdjustmentData(
                7,
                R.drawable.cp,
                context.getString(R.string.adjust_sharpness)
            ),
            PhotoAdjustmentData(
                8,
                R.drawable.cr,
                context.getString(R.string.adjust_grain)
            )
        ).forEach {
            sink.emit(it)
        }
    }
}
