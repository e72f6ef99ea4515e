/*
 * Collects the view model's dataState into a SetSecurityQuestionStateCollector built with a null
 * second argument, cancelling unfinished handling whenever a newer value arrives.
 */
package app.locker.ui

import app.settings.LockSettings
import com.brivinor.photoeditor.ui.locker.SetSecurityQuestionActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun setSecurityQuestionLoader(activity: SetSecurityQuestionActivity) {
    val flowCollector = SetSecurityQuestionStateCollector(activity, null) as suspend (LockSettings?) -> Unit
    activity.viewModel.dataState.collectLatest(flowCollector)
}
