/*
 * Hands each latest sharedViewModel.items value to a new SelectedMediasCollector, cancelling the
 * previous run when newer items arrive.
 */
package app.media.collect

import com.brivinor.photoeditor.ui.list.SelectMediasActivity
import kotlinx.coroutines.flow.collectLatest

internal suspend fun SelectMediasActivity.collectSelectMediasState() {
    sharedViewModel.items.collectLatest { items ->
        (SelectedMediasCollector(this, null) as suspend (Any?) -> Unit)(items)
    }
}
