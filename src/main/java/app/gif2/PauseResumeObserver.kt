/*
 * Stops or restarts a panel's GIF preview, or flips a dialog holder's dismissed flag, as the
 * observed lifecycle pauses and resumes.
 */
package app.gif2

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ui2.DialogHolder

/**
 * 根据action在页面暂停/恢复时控制目标
 */
class PauseResumeObserver(private val target:Any, private val action:Int) : DefaultLifecycleObserver {

    override fun onPause(owner: LifecycleOwner) {
        // The action code fixes the target type: 0 means GifDirectionPanel, 1 means
        // GifPhotosPanel, and anything else means DialogHolder. A mismatched target throws
        // ClassCastException.
        when(action) {
            0 -> (target as GifDirectionPanel).binding.gifView.stopPlay()
            1 -> (target as GifPhotosPanel).binding.gifView.stopPlay()
            else -> (target as DialogHolder).dismissed = true
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        when(action) {
            0 -> (target as GifDirectionPanel).binding.gifView.startPlay()
            1 -> (target as GifPhotosPanel).binding.gifView.startPlay()
            else -> (target as DialogHolder).dismissed = false
        }
    }

}
