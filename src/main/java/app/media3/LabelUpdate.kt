/*
 * Sets the lock type to label and the password to hashPassword of name; every other LockSettings
 * field carries over.
 */
package app.media3

import app.async.hashPassword
import app.settings.CropMode
import app.settings.LockSettings

class LabelUpdate(private val label: CropMode, private val name: String) :
    suspend (LockSettings) -> LockSettings {
    override suspend fun invoke(p1: LockSettings): LockSettings {
        return p1.toBuilder()
            .setLockType(label)
            .setPassword(hashPassword(name))
            .build()
    }
}
