package app.analytics

/**
 * Process-wide state kept across screens. pendingLock is set when the app goes to the background
 * and cleared once a lock-enabled screen has shown the locker (or none is open to show it).
 */
object AnalyticsHolder {
    @JvmField
    val tracker = Tracker()

    class Tracker {
        private val state = State()

        fun state(): State = state
    }

    class State {
        @Volatile
        var pendingLock: Boolean = false
    }
}
