/*
 * Forwards the host lifecycle's pause and resume to a BaseCustomLayout and cancels its coroutine
 * scope on destroy.
 */
package app.editor.views

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.cancel
import java.util.concurrent.CancellationException

class HostLifecycleObserver(
     val host: BaseCustomLayout<*>
): DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // The observer stays registered here; only BaseCustomLayout.release removes it.
        host.getScope().cancel(CancellationException("BaseCustomLayout removed.").apply {
            initCause(null)
        })
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        host.onPaused()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        host.onResumed()
    }
}
