package app.locker.ui

import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.locker.SetLockerActivity

suspend fun setLockerResultHandler(isMatched: Boolean, activity: SetLockerActivity) {
    if (isMatched) {
        // Pattern success feedback is shown only in pattern mode.
        if (!activity.isPinMode) {
            activity.binding.patternLockView.showResult(true)
        }
        // -1 is Activity.RESULT_OK; it is set before finish so the calling screen receives it.
        activity.setResult(-1)
        activity.finish()
    } else {
        // A mismatch in PIN mode shakes the PIN field; otherwise the pattern view shows the
        // failure.
        if (activity.isPinMode) {
            activity.binding.pinEditText.shake()
            activity.showError(activity.getString(R.string.error_confirmation_mismatch))
        } else {
            activity.binding.patternLockView.showResult(false)
            activity.showError(activity.getString(R.string.error_pattern_too_short))
        }
    }
}
