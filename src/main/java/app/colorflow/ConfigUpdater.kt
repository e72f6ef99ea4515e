/*
 * Suspending callable that adds index through ColorAdder to the owner's recommended-colors store,
 * then emits Unit.
 */
package app.colorflow

import app.media3.ColorAdder
import kotlinx.coroutines.flow.FlowCollector

class ConfigUpdater(private val owner:ConfigViewModel, private val index: Int) {
    suspend operator fun invoke(collector: FlowCollector<Unit>) {
        owner.configRepository.recommendColors.updateData(ColorAdder(index))
        // Emits only after updateData returns, so a throw from the write skips the emit.
        collector.emit(Unit)
    }
}
