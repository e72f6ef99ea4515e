package app.locker.ui

import app.async.MediaUtils
import com.brivinor.photoeditor.ui.locker.SetLockerActivity
import kotlinx.coroutines.flow.FlowCollector

suspend fun setLockerPasswordMatcher(code: String, activity: SetLockerActivity, resultCallback: FlowCollector<Boolean>) {
    // With no lock settings loaded the hash is null, and that null is passed on to verifyPassword.
    val hash = activity.lockState?.password
    val matches = MediaUtils.verifyPassword(code, hash)
    // Emits exactly one result per call.
    resultCallback.emit(matches)
}
