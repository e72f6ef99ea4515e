/*
 * Suspends while collecting renderFlow and passes every emitted value to applyLists as an
 * AlbumEvent.
 */
package app.editor.panel

import app.model2.AlbumEvent
import kotlinx.coroutines.flow.collectLatest

internal suspend fun WatermarkSettingFragment.collectList() {
    viewModel.renderFlow.collectLatest { picker ->
        applyLists(picker as AlbumEvent)
    }
}
