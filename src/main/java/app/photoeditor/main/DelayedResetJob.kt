/*
 * Waits 500 milliseconds, then calls reset on the activity's view model.
 */
package app.photoeditor.main

import com.brivinor.photoeditor.ui.main.MainActivity
import kotlinx.coroutines.delay

class DelayedResetJob(private val activity: MainActivity) {

    suspend operator fun invoke() {
        delay(500)
        activity.viewModel.reset()
    }
}
