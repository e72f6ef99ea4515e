package app.export

import android.app.Activity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.main.BaseActivity
import app.main.BaseBottomSheetFragment
import app.main.BaseLockerActivity

/**
 * Callbacks of the base screens; kind picks the role. 11: window insets of a BaseActivity's root
 * (kept in insetLeft/Top/Right/Bottom, then applyInsets). 12: window insets of a bottom sheet's
 * view (applyInsetsPadding). 13: result of the locker screen started by a BaseLockerActivity; on
 * success the action that waited for the lock runs. 18: result of the security question screen
 * started by the lock screen's first setup.
 */
class TabConfigurator(
    private val target: Any,
    private val kind: Int,
) : OnApplyWindowInsetsListener, ActivityResultCallback<ActivityResult> {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        when (kind) {
            11 -> {
                val activity = target as BaseActivity<*>
                activity.insetLeft = bars.left
                activity.insetTop = bars.top
                activity.insetRight = bars.right
                activity.insetBottom = bars.bottom
                activity.applyInsets(bars)
            }
            else -> (target as BaseBottomSheetFragment<*>).applyInsetsPadding(v, bars)
        }
        return insets
    }

    override fun onActivityResult(result: ActivityResult) {
        if (kind == 18) {
            // 18: result of the security question step of the first lock setup. The lock screen
            // closes with it; OK is handed on to the screen that asked for the lock.
            val activity = target as Activity
            if (result.resultCode == Activity.RESULT_OK) {
                activity.setResult(Activity.RESULT_OK)
            }
            activity.finish()
            return
        }
        val activity = target as BaseLockerActivity<*>
        val action = activity.pendingAction
        activity.pendingAction = null
        if (result.resultCode == Activity.RESULT_OK) {
            action?.invoke()
        }
    }
}
