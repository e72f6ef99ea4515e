/*
 * Returns a copy of the message with its history text list cleared.
 */
package app.media3

import app.settings.HistoryMessage

fun HistoryMessage.buildUnchanged(): HistoryMessage {
    return toBuilder().clearHistoryText().build()
}
