package app.locker.ui

import com.brivinor.photoeditor.ui.locker.VerifySecurityQuestionActivity
import app.settings.LockSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the settings state of the activity's view model
 */
internal suspend fun VerifySecurityQuestionActivity.collectSettingsState() {
    val flow = viewModel.dataState
    // collectLatest cancels work on a state as soon as a newer state arrives. It suspends until
    // the caller's scope is cancelled.
    flow.collectLatest(VerifySecurityQuestionStateCollector(this, null) as suspend (LockSettings?) -> Unit)
}

/**
 * Flow.catch for the Java click listener, where catch is a reserved word.
 */
fun catchErrors(flow: Flow<Any?>, action: Any): Flow<Any?> =
    flow.catch(action as suspend FlowCollector<Any?>.(Throwable) -> Unit)
