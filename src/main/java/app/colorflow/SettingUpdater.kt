/*
 * Suspending callable that adds configId through ColorAdder to the owner's recommended-colors
 * store, then emits Unit once the write has completed.
 */
package app.colorflow

import app.design.ColorConfigViewModel
import app.media3.ColorAdder
import kotlinx.coroutines.flow.FlowCollector

class SettingUpdater(private val owner: ColorConfigViewModel, private val configId: Int) {

    suspend operator fun invoke(collector: FlowCollector<Unit>) {
        owner.dataStores.recommendColors.updateData(ColorAdder(configId))
        collector.emit(Unit)
    }
    
}
