/*
 * Runs the loop that collects an upstream flow into a shared flow, and the sharing strategy
 * decides when that loop runs. Eagerly collects at once. Lazily waits for the first subscriber and
 * then collects. Any other strategy maps subscription counts to start and stop commands.
 */
package app.flow2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first

class ShareInCoroutine<T>(
    val sharingStarted: SharingStarted,
    val sharedFlow: Flow<T>,
    val shareInConfig: MutableSharedFlow<T>,
    val singleton: Any?
) {
    suspend operator fun invoke() {
        when (sharingStarted) {
            SharingStarted.Eagerly -> sharedFlow.collect(shareInConfig)
            SharingStarted.Lazily -> {
                // Wait for the first subscriber before collecting upstream.
                shareInConfig.subscriptionCount.first { it > 0 }
                sharedFlow.collect(shareInConfig)
            }

            else -> {
                // Repeated commands are dropped, and collectLatest cancels the running upstream
                // collect when a new command arrives, so STOP ends collection begun by START.
                sharingStarted.command(shareInConfig.subscriptionCount)
                    .distinctUntilChanged()
                    .collectLatest { command ->
                        when (command) {
                            SharingCommand.START -> sharedFlow.collect(shareInConfig)
                            SharingCommand.STOP -> Unit
                            SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> {
                                // NO_VALUE means there is no stored value, so the replay cache is
                                // cleared; otherwise the stored value is emitted instead.
                                if (singleton === NO_VALUE) {
                                    shareInConfig.resetReplayCache()
                                } else {
                                    @Suppress("UNCHECKED_CAST")
                                    shareInConfig.tryEmit(singleton as T)
                                }
                            }
                        }
                    }
            }
        }
    }
}
