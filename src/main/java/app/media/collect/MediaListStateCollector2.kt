/*
 * Passes each mediaState value from actionViewModel to result. A result call that is still
 * unfinished is cancelled when a newer state arrives.
 */
package app.media.collect

import com.brivinor.photoeditor.ui.list.MediaListActivity
import kotlinx.coroutines.flow.collectLatest

internal suspend fun MediaListActivity.collectMediaListState2() {
    val event = actionViewModel.mediaState
    event.collectLatest {
        result(it)
    }
}
