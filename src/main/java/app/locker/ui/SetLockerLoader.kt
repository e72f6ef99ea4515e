/*
 * Feeds every lock-settings value from the view model's configState to a SetLockerStateCollector
 * built with a null second argument, cancelling unfinished handling when a newer value arrives.
 */
package app.locker.ui

import app.settings.LockSettings
import com.brivinor.photoeditor.ui.locker.SetLockerActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun setLockerLoader(activity: SetLockerActivity) {
    val flow = activity.viewModel.configState
    flow.collectLatest(SetLockerStateCollector(activity, null) as suspend (LockSettings?) -> Unit)
}
