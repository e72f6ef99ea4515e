package lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Mirrors the owner's lifecycle into the listener's started flag: it is set true on ON_START and
 * false on ON_STOP, and every other event leaves it unchanged.
 */
internal class StartedStateObserver(
    private val listener: BaseActivity
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                listener.started = true
            }

            Lifecycle.Event.ON_STOP -> {
                listener.started = false
            }

            else -> {
                // no-op
            }
        }
    }
}
