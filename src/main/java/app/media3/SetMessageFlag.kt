package app.media3

import app.settings.LockSettings

fun LockSettings.setMessageFlag(
    value: Boolean
): LockSettings {
    // Other settings carry over; only the biometric lock flag is replaced.
    return toBuilder().apply {
        setEnableBiometricLock(value)
    }.build()
}

/** The update that turns the biometric unlock on or off. */
class SetMessageFlag(private val value: Boolean) : suspend (LockSettings) -> LockSettings {
    override suspend fun invoke(settings: LockSettings): LockSettings = settings.setMessageFlag(value)
}
