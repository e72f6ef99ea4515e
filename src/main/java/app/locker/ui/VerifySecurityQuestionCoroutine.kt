package app.locker.ui

import com.brivinor.photoeditor.ui.locker.VerifySecurityQuestionActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the settings state of the activity's view model
 */
internal suspend fun VerifySecurityQuestionActivity.collectSettingsState() {
    val flow = viewModel.value.settingsState
    // collectLatest cancels work on a state as soon as a newer state arrives. It suspends until
    // the caller's scope is cancelled.
    flow.collectLatest(VerifySecurityQuestionStateCollector(this))
}
