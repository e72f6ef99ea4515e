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
