package app.editor.save

import androidx.lifecycle.Observer
import app.event.EmptyEventC
import app.main.BaseLockerActivity

/**
 * Observers of bus events; kind picks the role. 1: the unlock screen was left without unlocking,
 * so a screen behind the lock closes.
 */
class SaveEventObserver(
    private val target: Any,
    private val kind: Int,
) : Observer<EmptyEventC> {
    override fun onChanged(value: EmptyEventC) {
        when (kind) {
            1 -> {
                val activity = target as BaseLockerActivity<*>
                if (activity.isLockerEnabled()) {
                    activity.finish()
                }
            }
        }
    }
}
