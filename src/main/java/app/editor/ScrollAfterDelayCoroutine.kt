package app.editor

import kotlinx.coroutines.delay

suspend fun FilterPanel2.scrollAfterDelay(position: Int) {
    delay(20)
    // The flag is set before scrolling so the idle state that ends this scroll is skipped and does
    // not select the item a second time.
    scrolling = true
    scrollPosition = position
    scrollToPosition(position)
}
