/*
 * Emits the adjustment tool descriptors to a flow collector, one item per tool, with ids 0 to 8 in
 * ascending order. Titles are localized strings read from the host's context on each call, while
 * icons, starting values and ranges are fixed in code. Nothing is cached, so every produce call
 * builds and emits a fresh set.
 */
package app.media3

import com.brivinor.photoeditor.R
import kotlinx.coroutines.flow.FlowCollector
import app.model2.PhotoAdjustmentData

/**
 * host is used only for its localizedContext.
 */
class ToolListProducer(private val host: MediaRepository) {

    /**
     * The whole list is built before the first emit, so a failing string lookup stops produce
     * before the collector receives anything.
     */
    suspend fun produce(sink: FlowCollector<PhotoAdjustmentData>) {

        // Only brightness passes showValue = true; the other eight take whatever
        // PhotoAdjustmentData defaults to.
        val context = host.localizedContext
        // Tools 0-6 start at 0 centred in -100 to 100 in steps of 4 (200 / 4 = 50 steps); sharpness and
        // grain (7, 8) run 0 to 100 in the constructor's default steps of 2, as in ToolItemFactory.
        listOf(
            PhotoAdjustmentData(
                0,
                title = context.getString(R.string.adjust_brightness),
                iconResId = R.drawable.ha,
                currentValue = 0.0f,
                min = -100.0f,
                max = 100.0f,
                step = 4.0f,
                showValue = true
            ),
            PhotoAdjustmentData(
                1,
                R.drawable.ca,
                context.getString(R.string.adjust_contrast),
                0.0f, -100.0f, 100.0f, 4.0f
            ),
            PhotoAdjustmentData(
                2,
                R.drawable.jp,
                context.getString(R.string.adjust_shadow),
                0.0f, -100.0f, 100.0f, 4.0f
            ),
            PhotoAdjustmentData(
                3,
                R.drawable.bz,
                context.getString(R.string.adjust_highlight),
                0.0f, -100.0f, 100.0f, 4.0f
            ),
            PhotoAdjustmentData(
                4,
                R.drawable.c7,
                context.getString(R.string.adjust_white),
                0.0f, -100.0f, 100.0f, 4.0f
            ),
            PhotoAdjustmentData(
                5,
                R.drawable.co,
                context.getString(R.string.adjust_saturation),
                0.0f, -100.0f, 100.0f, 4.0f
            ),
            PhotoAdjustmentData(
                6,
                R.drawable.cq,
                context.getString(R.string.adjust_hue),
                0.0f, -100.0f, 100.0f, 4.0f
            ),
            PhotoAdjustmentData(
                7,
                R.drawable.cp,
                context.getString(R.string.adjust_sharpness),
                0.0f, 0.0f, 100.0f
            ),
            PhotoAdjustmentData(
                8,
                R.drawable.cr,
                context.getString(R.string.adjust_grain),
                0.0f, 0.0f, 100.0f
            )
        ).forEach {
            // Each emit suspends until the collector returns; an exception thrown there skips the
            // remaining tools.
            sink.emit(it)
        }
    }
}
