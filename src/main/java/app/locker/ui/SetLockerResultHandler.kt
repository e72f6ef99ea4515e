package app.locker.ui

import app.binding.ActivitySetLockerBinding
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.locker.SetLockerActivity

suspend fun setLockerResultHandler(isMatched: Boolean, activity: SetLockerActivity) {
    if (isMatched) {
        // Pattern success feedback is shown only outside the confirming step.
        if (!activity.isConfirming) {
            val binding = activity.binding as ActivitySetLockerBinding
            binding.patternLock.showResult(true)
        }
        // -1 is Activity.RESULT_OK; it is set before finish so the calling screen receives it.
        activity.setResult(-1)
        activity.finish()
    } else {
        // A mismatch while confirming shakes the PIN field; otherwise the pattern view shows the
        // failure.
        if (activity.isConfirming) {
            val binding = activity.binding as ActivitySetLockerBinding
            binding.pinPassword.shake()
            activity.showMessage(activity.getString(R.string.error_confirmation_mismatch))
        } else {
            val binding = activity.binding as ActivitySetLockerBinding
            binding.patternLock.showResult(false)
            activity.showMessage(activity.getString(R.string.error_pattern_too_short))
        }
    }
}
