package app.async

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Result callbacks; kind picks the role. 19: result of the new lock set up from the forgot
 * password screen; once it is saved the screen closes, otherwise the answer can be tried again.
 */
class DelegateLambda(
    private val target: Any,
    private val kind: Int,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            19 -> {
                val activity = target as Activity
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.finish()
                }
            }
        }
    }
}
