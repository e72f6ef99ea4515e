package app.async

import kotlinx.coroutines.channels.SendChannel

/**
 * The media-refresh role of ViewUpdateTask (kind 0): MediaChangeObserver posts it one second after the
 * last MediaStore change; running it tells the repository's observer flow to re-query.
 */
class MediaRefreshTask(private val channel: SendChannel<Boolean>) : Runnable {
    override fun run() {
        channel.trySend(true)
    }
}
