/*
 * Collects the view model's saveState with collectLatest, so a newer state cancels the
 * DialogStateCoroutine still handling the previous one.
 */
package app.gif

import com.brivinor.photoeditor.ui.gif.MakeGifActivity
import kotlinx.coroutines.flow.collectLatest

class GifFlowObserver(private val activity: MakeGifActivity) {
    suspend fun observe() {
        activity.viewModel.saveState.collectLatest(DialogStateCoroutine(this.activity, null) as suspend (Any?) -> Unit)
    }
}
