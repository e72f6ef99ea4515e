/*
 * Waits 800 ms, refreshes the repository, then calls onDone.
 */
package app.editor2

import app.edit.actions.VideoCropAction
import kotlinx.coroutines.delay

suspend fun RepositoryViewModel.delayedInvoke(onDone: VideoCropAction) {
    delay(800)
    repository.emitRefresh()
    onDone()
}
