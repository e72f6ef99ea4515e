/*
 * Marks the activity started 1.5 seconds after invoke, one of the two splash-release conditions.
 */
package app.photoeditor.main

import com.brivinor.photoeditor.ui.main.MainActivity
import kotlinx.coroutines.delay

// 用于延迟准备完成的协程
class ReadyDelayCoroutine(
    private val activity: MainActivity
) {
    suspend operator fun invoke() {
        delay(1500)
        activity.hasStarted.set(true)
    }
}
