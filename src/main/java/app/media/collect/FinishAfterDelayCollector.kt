/*
 * Waits 350 ms and then finishes the pick activity, unless the calling coroutine is cancelled
 * during the wait.
 */
package app.media.collect

import com.brivinor.photoeditor.ui.list.MediaPickActivity
import kotlinx.coroutines.delay

internal class FinishAfterDelayCollector(private val activity: MediaPickActivity) {
    suspend operator fun invoke() {
        // 给点时间
        delay(350L)
        activity.finish()
    }
}
