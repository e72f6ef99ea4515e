/*
 * Overwrites five LockSettings fields in one builder pass: lock type, password, biometric flag,
 * security question and security answer.
 */
package app.media3

import app.async.hashPassword
import app.settings.CropMode
import app.settings.LockSettings

class EntryUpdate(
    private val entry: CropMode,
    private val title: String,
    private val enabled: Boolean,
    private val key: String,
    private val subtitle: String
) : suspend (LockSettings) -> LockSettings {
    override suspend fun invoke(p1: LockSettings): LockSettings {
        return p1.toBuilder()
            .setLockType(entry)
            .setPassword(hashPassword(title))
            .setEnableBiometricLock(enabled)
            .setSecurityQuestion(key)
            .setSecurityAnswer(hashPassword(subtitle))
            .build()
    }

}
