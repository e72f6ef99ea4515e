package app.settings

/**
 * Default lock settings.
 */
object ConfigDefaults {
  /**
   * An empty password with lock type NONE makes hasValidContent false for these defaults.
   */
  val defaults =
    LockSettings.getDefault().toBuilder().apply {
      setSecurityQuestion("")
      setLockType(CropMode.NONE)
      setEnableBiometricLock(false)
      setPassword("")
      setSecurityAnswer("")
    }.build()

  /**
   * True when a password is set and a lock type other than NONE is chosen.
   */
  inline val LockSettings.hasValidContent
    get() = password?.isNotEmpty() == true && lockType != CropMode.NONE
}
