/*
 * Replaces only the password with hashPassword of title; every other field carries over.
 */
package app.media3

import app.async.hashPassword
import app.settings.LockSettings

class TitleUpdate(private val title: String) : suspend (LockSettings) -> LockSettings {
    override suspend fun invoke(p1: LockSettings): LockSettings {
        return p1.toBuilder()
            .setPassword(hashPassword(title))
            .build()
    }
}
