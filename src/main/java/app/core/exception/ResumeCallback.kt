/*
 * Called with an optional Throwable, runs one of three actions chosen by kind. 0 removes a pending
 * runnable from a holder's handler, 1 settles an AbstractFuture, and any other value unlocks a
 * SuspendLock with argument as the owner.
 */
package app.core.exception

import futures.AbstractFuture
import jobs.EditorHost
import locks.SuspendLock
import tasks.ListenableRunnable
import java.util.concurrent.CancellationException

class ResumeCallback(val kind: Int, val target: Any, val argument: Any?) : Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        when (kind) {
            0 -> (target as HandlerHolder).handler.removeCallbacks(argument as ListenableRunnable?)
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val future = target as AbstractFuture<Any?>
                // A null cause means success: the future takes the EditorHost's completed value.
                if (cause != null) {
                    if (cause is CancellationException) {
                        future.attemptedSetting = true
                        val n = future.resultFuture
                        // The three fields are cleared only when the result future's delegate
                        // accepts the cancel; otherwise they stay set.
                        if (n != null && n.delegate.cancel(true)) {
                            future.tag = null
                            future.resultFuture = null
                            future.cancellationFuture = null
                        }
                    } else {
                        future.setException(cause)
                    }
                } else {
                    future.set((argument as EditorHost).getCompleted())
                }
            }
            else -> {
                (target as SuspendLock).unlock(argument)
            }
        }
    }
}
