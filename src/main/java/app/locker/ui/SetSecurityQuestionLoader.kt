package app.locker.ui

import com.brivinor.photoeditor.ui.locker.SetSecurityQuestionActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun setSecurityQuestionLoader(activity: SetSecurityQuestionActivity) {
    val flowCollector = SetSecurityQuestionStateCollector(activity)
    // collectLatest cancels the collector's work on a state when a newer one is emitted.
    activity.viewModel.value.settingsState.collectLatest(flowCollector)
}
