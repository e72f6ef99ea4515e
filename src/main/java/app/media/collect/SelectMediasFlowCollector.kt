/*
 * Runs a new SelectMediasResultCollector on each latest statusFlow value, cancelling any previous
 * run that is still in progress.
 */
package app.media.collect

import com.brivinor.photoeditor.ui.list.SelectMediasActivity
import kotlinx.coroutines.flow.collectLatest

internal suspend fun SelectMediasActivity.collectSelectMediasFlow() {
    mediaViewModel.statusFlow.collectLatest { result ->
        (SelectMediasResultCollector(this, null) as suspend (Any?) -> Unit)(result)
    }
}
